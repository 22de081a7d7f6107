/*
 * Fills each search row from one XiamiSong. The cover image is loaded from its URL, the name goes
 * in the track name field and the singer in the intro field. The row layout is item_xmla_albums,
 * the same layout the album lists use.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.sdk.util.ImageLoader;
import com.brametra.sdk.util.ViewUtil;

/**
 * Songs found by a Xiami search: cover, name and singer, in the radio track row.
 */
class XiamiSongAdapter extends BaseListAdapter<XiamiSong> {
    final SearchFragment owner;

    XiamiSongAdapter(SearchFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void bindView(int position, XiamiSong item, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), item.getCoverUrl());
        holder.setText(R.id.tv_trackname, item.getName());
        holder.setText(R.id.tv_intro, item.getSinger());
        // The shared row layout has a favourite icon, which search rows hide on every bind.
        ViewUtil.setVisibilityIfChanged(holder.findView(R.id.iv_songFav), View.GONE);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xmla_albums;
    }
}

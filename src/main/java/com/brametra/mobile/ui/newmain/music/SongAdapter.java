/*
 * Binds songs into rows for RadioTrackFragment, showing cover, name, singer and a favourite icon.
 * The icon's click goes to SongFavClickListener and the row's click goes to SongPlayClickListener,
 * each given this row's position. For radio id "-10003" the cover is hidden.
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

class SongAdapter extends BaseListAdapter<XiamiSong> {
    final RadioTrackFragment owner;

    public SongAdapter(RadioTrackFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void bindView(int position, XiamiSong item, ViewHolder holder) {
        // Calling equals on the literal means a null radio id falls into the image branch instead
        // of throwing.
        if ("-10003".equals(owner.radio.getId())) // 收藏里面没有图片
            ViewUtil.setVisibilityIfChanged(holder.findView(R.id.iv_imageview), View.GONE);
        else
            ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), item.getCoverUrl());

        holder.setText(R.id.tv_trackname, item.getName());
        holder.setText(R.id.tv_intro, item.getSinger());

        // 收藏图标
        View v = holder.findView(R.id.iv_songFav);
        // Set on every bind because row views are reused.
        v.setVisibility(View.VISIBLE);
        // SongFavClickListener reads this selected state to choose between fav and unfav.
        v.setSelected(item.isFav());
        // The position is captured at bind time and refreshed whenever the row is bound again.
        v.setOnClickListener(new SongFavClickListener(this, position, item, v));

        // 播放音乐
        holder.getItemView().setOnClickListener(new SongPlayClickListener(this, position));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xmla_albums;
    }
}

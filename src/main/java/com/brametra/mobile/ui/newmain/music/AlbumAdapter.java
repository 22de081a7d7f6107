/*
 * Binds each Xmly Album to a grid cell of item_music_xmly, filling its title, announcer nickname
 * and middle-size cover, and gives the cell an AlbumClickListener that holds that album so a tap
 * opens it through MusicBaseActivity.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumAdapter extends BaseListAdapter<Album> {

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int position, Album itemData, ViewHolder holder) {
        holder.setText(R.id.tv_albumName, itemData.getAlbumTitle());
        holder.setText(R.id.tv_artistName, itemData.getAnnouncer().getNickname());

        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_albumIcon), itemData.getCoverUrlMiddle());

        // A new listener is set on every bind because a recycled cell view would otherwise keep
        // opening the album it showed before.
        holder.getItemView().setOnClickListener(new AlbumClickListener(this, itemData));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_music_xmly;
    }
}

/*
 * Builds album rows for AlbumListFragment, each showing the small cover, the title and the intro
 * in the item_xmla_albums layout. It keeps the fragment so row clicks can reach the fragment's
 * context.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumListAdapter extends BaseListAdapter<Album> {
    final AlbumListFragment fragment;

    public AlbumListAdapter(AlbumListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xmla_albums;
    }

    @Override
    public void bindView(int position, Album item, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), item.getCoverUrlSmall());
        holder.setText(R.id.tv_trackname, item.getAlbumTitle());
        holder.setText(R.id.tv_intro, item.getAlbumIntro());
        // Rows are recycled, so a new listener is set on every bind; a click then acts on the
        // album shown now, not on one bound earlier.
        holder.getItemView().setOnClickListener(new AlbumListItemClickListener(this, item));
    }
}

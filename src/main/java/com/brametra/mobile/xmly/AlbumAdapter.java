/*
 * List adapter that fills the item_xmla_albums row with an album's small cover, title and
 * introduction, and makes each row's click open that album's detail screen. The owning
 * SearchResultFragment is kept so the click listener can reach its context.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumAdapter extends BaseListAdapter<Album> {
    final SearchResultFragment owner;
    public AlbumAdapter(SearchResultFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void bindView(int position, Album data, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), data.getCoverUrlSmall());
        holder.setText(R.id.tv_trackname, data.getAlbumTitle());
        holder.setText(R.id.tv_intro, data.getAlbumIntro());
        // A new listener on every bind ties the row to its current album, so a recycled row never
        // opens the album it showed before.
        holder.getItemView().setOnClickListener(new AlbumClickListener(this, data));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xmla_albums;
    }
}

/*
 * List adapter that fills the shared item_xmla_albums row with a track's small cover, title and
 * introduction, and makes a row tap play that track's album. The owning SearchResultFragment is
 * kept so the click listener can reach its activity.
 */
package com.brametra.mobile.xmly;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackAdapter extends BaseListAdapter<Track> {
    final SearchResultFragment owner;
    public TrackAdapter(SearchResultFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void bindView(int position, Track data, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), data.getCoverUrlSmall());
        holder.setText(R.id.tv_trackname, data.getTrackTitle());
        holder.setText(R.id.tv_intro, data.getTrackIntro());
        // The listener is rebound on each bind, so a recycled row plays the album of the track it
        // now shows.
        holder.getItemView().setOnClickListener(new TrackClickListener(this, data));
    }


    @Override
    public int getLayoutId(int owner) {
        return R.layout.item_xmla_albums;
    }
}

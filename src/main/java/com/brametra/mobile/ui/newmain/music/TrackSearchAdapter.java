/*
 * Builds track rows for MusicSearchFragment's track tab, reusing the album row layout with the
 * track's small cover, title and intro. It keeps the fragment so clicks can reach its spinner and
 * handler.
 */
package com.brametra.mobile.ui.newmain.music;

import android.content.Context;
import android.widget.ImageView;

import com.cy_life.mobile.R;
import com.brametra.mobile.adapter.BaseListAdapter;
import com.brametra.mobile.adapter.ViewHolder;
import com.brametra.sdk.util.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackSearchAdapter extends BaseListAdapter<Track> {
    final MusicSearchFragment fragment;

    public TrackSearchAdapter(MusicSearchFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xmla_albums;
    }

    @Override
    public void bindView(int position, Track item, ViewHolder holder) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_imageview), item.getCoverUrlSmall());
        holder.setText(R.id.tv_trackname, item.getTrackTitle());
        holder.setText(R.id.tv_intro, item.getTrackIntro());
        // Rows are recycled, so a fresh listener per bind makes a click play the track currently
        // shown in that row.
        holder.getItemView().setOnClickListener(new TrackSearchItemClickListener(this, item));
    }
}

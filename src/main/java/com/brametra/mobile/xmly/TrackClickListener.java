/*
 * Row tap handler that asks XmlyMusicManager to play the album containing the tapped track. The
 * fragment's activity must be an XmlyBaseActivity, whose shared callback then receives the start,
 * error and finish results.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.mobile.ui.newmain.music.XmlyMusicManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackClickListener implements View.OnClickListener {
    final TrackAdapter adapter;
    final Track track;

    TrackClickListener(TrackAdapter trackAdapter, Track track1) {
        super();
        adapter = trackAdapter;
        track = track1;
    }

    @Override
    public void onClick(View v) {
        XmlyMusicManager.playAlbumAsync(track.getAlbum().getAlbumId(), 0, 
                ((XmlyBaseActivity) adapter.owner.getActivity()).callback);
    }
}

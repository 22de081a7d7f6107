/*
 * Plays the album the tapped track belongs to through XmlyMusicManager.playAlbumAsync.
 * PlayAlbumCallback shows that request's progress and errors on the search screen.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackSearchItemClickListener implements View.OnClickListener {
    final TrackSearchAdapter adapter;
    final Track track;

    TrackSearchItemClickListener(TrackSearchAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View view) {
        XmlyMusicManager.playAlbumAsync(track.getAlbum().getAlbumId(), 0, new PlayAlbumCallback(this));
    }
}

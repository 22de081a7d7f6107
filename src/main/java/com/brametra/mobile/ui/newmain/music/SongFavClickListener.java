/*
 * Sends a fav or unfav request for one song, chosen by whether the icon is selected. It keeps the
 * row position and the icon view so SongFavToggleTask can remove the row or flip the icon once
 * SongFavCallback reports success.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.model.media.XiamiSong;
import com.brametra.mobile.music3.MusicTasks;

class SongFavClickListener implements View.OnClickListener {
    final SongAdapter adapter;
    final int position;
    final XiamiSong song;
    final View favView;

    SongFavClickListener(SongAdapter adapter, int position, XiamiSong song, View favView) {
        this.adapter = adapter;
        this.position = position;
        this.song = song;
        this.favView = favView;
    }

    @Override
    public void onClick(View v) {
        SongFavCallback callback = new SongFavCallback(this);
        // The selected state, not song.isFav, decides the request; bindView and SongFavToggleTask
        // keep the two in step.
        if (favView.isSelected())
            MusicTasks.unfavSong(song, callback);
        else
            MusicTasks.favSong(song, callback);
    }
}

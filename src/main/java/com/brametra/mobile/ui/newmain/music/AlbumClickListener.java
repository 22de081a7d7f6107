/*
 * Turns a tapped Album into an XmlySoundInfo and opens it with MusicBaseActivity.startXmlyAlbum,
 * using the context held by the adapter.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.model.media.XmlySoundInfo;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final Album album;

    AlbumClickListener(AlbumAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // The album's own title goes into the track title, and the other fields copy the album id,
        // announcer avatar and nickname, play count and track count.
        XmlySoundInfo sound = new XmlySoundInfo();
        sound.setAlbumId(album.getId());
        sound.setTrackTitle(album.getAlbumTitle());
        sound.setAvatarUrl(album.getAnnouncer().getAvatarUrl());
        sound.setNickname(album.getAnnouncer().getNickname());
        sound.setPlayCount(album.getPlayCount());
        sound.setIncludeTrackCount(album.getIncludeTrackCount());
        MusicBaseActivity.startXmlyAlbum(adapter.context, sound);
    }
}

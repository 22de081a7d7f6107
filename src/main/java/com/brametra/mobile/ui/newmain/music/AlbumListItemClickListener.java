/*
 * Opens the album screen for a tapped album row. It copies the album's id, title, announcer avatar
 * and nickname, play count and track count into an XmlySoundInfo. It then passes that to
 * MusicBaseActivity.startXmlyAlbum with the fragment's context.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.model.media.XmlySoundInfo;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumListItemClickListener implements View.OnClickListener {
    final AlbumListAdapter adapter;
    final Album album;

    AlbumListItemClickListener(AlbumListAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        XmlySoundInfo soundInfo = new XmlySoundInfo();
        soundInfo.setAlbumId(album.getId());
        soundInfo.setTrackTitle(album.getAlbumTitle());
        soundInfo.setAvatarUrl(album.getAnnouncer().getAvatarUrl());
        soundInfo.setNickname(album.getAnnouncer().getNickname());
        soundInfo.setPlayCount(album.getPlayCount());
        soundInfo.setIncludeTrackCount(album.getIncludeTrackCount());

        // The fragment's context is set in AlbumListFragment.onCreateView, before any row can be
        // tapped.
        MusicBaseActivity.startXmlyAlbum(adapter.fragment.context, soundInfo);
    }
}

/*
 * Copies an album's id, title, announcer avatar and nickname, play count and track count into an
 * XmlySoundInfo, then opens XmlySoundDetailActivity with it using the owning fragment's context.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.sdk.model.media.XmlySoundInfo;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final Album album;

    AlbumClickListener(AlbumAdapter albumAdapter, Album album1) {
        super();
        adapter = albumAdapter;
        album = album1;
    }

    @Override
    public void onClick(View v) {
        XmlySoundInfo xmlySoundInfo = new XmlySoundInfo();
        xmlySoundInfo.setAlbumId(album.getId());
        xmlySoundInfo.setTrackTitle(album.getAlbumTitle());
        xmlySoundInfo.setAvatarUrl(album.getAnnouncer().getAvatarUrl());
        xmlySoundInfo.setNickname(album.getAnnouncer().getNickname());
        xmlySoundInfo.setPlayCount(album.getPlayCount());
        xmlySoundInfo.setIncludeTrackCount(album.getIncludeTrackCount());
        // XmlySoundDetailActivity reads this object back from the albumInfo extra.
        XmlySoundDetailActivity.start(adapter.owner.context, xmlySoundInfo);
    }
}

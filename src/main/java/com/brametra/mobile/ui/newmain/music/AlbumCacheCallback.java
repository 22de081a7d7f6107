/*
 * Receives the album-list response started by AlbumCache.loadAlbums and writes into AlbumCache's
 * static state. A response with a non-null album list is appended to albums and advances
 * albumPage. Every listener then gets onLoadFinished, even when nothing was added, and errors go
 * to each listener's onError.
 */
package com.brametra.mobile.ui.newmain.music;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

final class AlbumCacheCallback implements IDataCallBack {
    public void handleAlbums(AlbumList albumList) {
        if (albumList != null && albumList.getAlbums() != null) {
            AlbumCache.albumPage++;
            AlbumCache.albums.addAll(albumList.getAlbums());
        }

        for (MusicLoadListener listener : AlbumCache.listeners) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onError(int code, String message) {
        for (MusicLoadListener listener : AlbumCache.listeners) {
            listener.onError(code, message);
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleAlbums((AlbumList) o);
    }
}

/*
 * Load progress callbacks delivered to the listeners registered in AlbumCache.
 */
package com.brametra.mobile.ui.newmain.music;

public interface MusicLoadListener {
    void onStart();

    void onError(int errCode, String errMsg);

    void onLoadFinished();

    void onDataLoaded();
}

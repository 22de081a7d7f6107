/*
 * Tracks load progress for XmlyFragment: onStart sets loading, onError clears it, and
 * onLoadFinished clears it and appends new albums through loadAlbums; onDataLoaded is ignored.
 */
package com.brametra.mobile.ui.newmain.music;

class XmlyLoadListener implements MusicLoadListener {
    final XmlyFragment fragment;

    XmlyLoadListener(XmlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loading = true;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        fragment.loading = false;
    }

    @Override
    public void onLoadFinished() {
        fragment.loading = false;
        fragment.loadAlbums();
    }

    @Override
    public void onDataLoaded() { }
}

/*
 * Reacts only to onDataLoaded, asking the fragment to rebuild its header and grid from AlbumCache;
 * start, error and finish events are ignored.
 */
package com.brametra.mobile.ui.newmain.music;

class XiamiRadioLoadListener implements MusicLoadListener {
    final XiamiRadioFragment fragment;

    XiamiRadioLoadListener(XiamiRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {}

    @Override
    public void onError(int errCode, String errMsg) {}

    @Override
    public void onLoadFinished() {}

    @Override
    public void onDataLoaded() {
        fragment.loadTopRadios();
    }
}

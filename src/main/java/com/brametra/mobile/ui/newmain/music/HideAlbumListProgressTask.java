/*
 * Runs when AlbumListFragment.hideProgress posts it to the main-looper handler. It hides that
 * fragment's spinner by setting it GONE through ViewUtil.setVisibilityIfChanged.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideAlbumListProgressTask implements Runnable {
    final AlbumListFragment fragment;

    HideAlbumListProgressTask(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.GONE);
    }
}

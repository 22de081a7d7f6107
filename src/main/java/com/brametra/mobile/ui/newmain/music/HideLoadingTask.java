/*
 * Sets the fragment's progressView to GONE through ViewUtil. Running it again when the view is
 * already hidden leaves it GONE.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * Hides the search spinner; posted through the fragment's main-looper handler.
 */
class HideLoadingTask implements Runnable {
    final SearchFragment fragment;

    HideLoadingTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.GONE);
    }
}

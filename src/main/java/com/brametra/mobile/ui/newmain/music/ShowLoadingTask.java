/*
 * Makes SearchFragment's progress view visible; because it touches a view it is a Runnable, so it
 * can be posted to the main thread.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * Shows the search spinner; posted through the fragment's main-looper handler.
 */
class ShowLoadingTask implements Runnable {
    final SearchFragment fragment;

    ShowLoadingTask(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(fragment.progressView, View.VISIBLE);
    }
}

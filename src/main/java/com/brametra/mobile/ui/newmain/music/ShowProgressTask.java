package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * Sets RadioTrackFragment's progress bar to VISIBLE. HideProgressTask is its counterpart.
 */
class ShowProgressTask implements Runnable {
    final RadioTrackFragment owner;

    ShowProgressTask(RadioTrackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(owner.progressBar, View.VISIBLE);
    }
}

/*
 * Sets RadioTrackFragment's progress bar to GONE. ShowProgressTask is its counterpart.
 */
package com.brametra.mobile.ui.newmain.music;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressTask implements Runnable {
    final RadioTrackFragment owner;

    HideProgressTask(RadioTrackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(owner.progressBar, View.GONE);
    }
}

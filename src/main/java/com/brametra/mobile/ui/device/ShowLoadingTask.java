/*
 * UI-thread task that makes the LED screen's progress view visible. HideLoadingTask reverses it by
 * setting the same view GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowLoadingTask implements Runnable {
    final TempAdjustingLEDControlActivity activity;

    ShowLoadingTask(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

/*
 * Runnable that sets the activity's progress view to VISIBLE through
 * ViewUtil.setVisibilityIfChanged. HideProgressTask is its GONE counterpart.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressTask2 implements Runnable {
    final DimmingLEDControlActivity activity;

    ShowProgressTask2(DimmingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, View.VISIBLE);
    }
}

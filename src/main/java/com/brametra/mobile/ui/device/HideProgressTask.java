/*
 * Runnable that sets the activity's progress view to GONE through ViewUtil.setVisibilityIfChanged.
 * ShowProgressTask2 is its VISIBLE counterpart.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressTask implements Runnable {
    final DimmingLEDControlActivity activity;

    HideProgressTask(DimmingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

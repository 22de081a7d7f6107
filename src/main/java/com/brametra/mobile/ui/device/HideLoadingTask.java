/*
 * UI-thread task that hides the LED screen's progress view. It sets the view to GONE, so the view
 * also takes no layout space.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideLoadingTask implements Runnable{
    final TempAdjustingLEDControlActivity activity;

    HideLoadingTask(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }


}

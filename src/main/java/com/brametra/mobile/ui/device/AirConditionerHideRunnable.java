/*
 * Runnable that hides the air-conditioner screen's progress view by setting visibility 8, the
 * value of View.GONE, so the view also stops taking layout space.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class AirConditionerHideRunnable implements Runnable {
    final AirConditionerControlActivity activity;

    AirConditionerHideRunnable(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 8);
    }
}

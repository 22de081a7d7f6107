/*
 * Runnable that makes the air-conditioner screen's progress view visible, 0 being View.VISIBLE; it
 * is the counterpart of AirConditionerHideRunnable.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class AirConditionerShowRunnable implements Runnable {
    final AirConditionerControlActivity activity;

    AirConditionerShowRunnable(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
    }
}

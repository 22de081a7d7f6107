/*
 * Brand-update listener that clears the air-conditioner screen's loading indicator through
 * hideLoading once the brand update reports it is done, keeping only the activity reference.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.BrandUpdateListener;

class AirConditionerCallback implements BrandUpdateListener {
    final AirConditionerControlActivity activity;

    AirConditionerCallback(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void onBrandUpdateDone() {
        this.activity.hideLoading();
    }
}

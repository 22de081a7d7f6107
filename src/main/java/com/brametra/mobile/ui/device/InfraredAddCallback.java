/*
 * Listener for brand data updates on the infrared add screen. When an update is done, it hides the
 * progress layout and builds the screen's views through initViews.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.BrandUpdateListener;

class InfraredAddCallback implements BrandUpdateListener {
    final HomeDumpDeviceInfraredAddActivity activity;

    InfraredAddCallback(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrandUpdateDone() {
        this.activity.progressLayout.setVisibility(View.GONE);
        this.activity.initViews();
    }
}

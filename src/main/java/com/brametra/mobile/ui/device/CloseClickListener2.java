/*
 * Click listener that closes the infrared add screen by finishing its activity when its view is
 * clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final HomeDumpDeviceInfraredAddActivity activity;

    CloseClickListener2(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

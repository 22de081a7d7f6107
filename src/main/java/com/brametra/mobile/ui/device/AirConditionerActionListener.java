/*
 * Click listener that opens the air-conditioner screen's device menu by calling showDeviceMenu on
 * the activity it was built with whenever its view is tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class AirConditionerActionListener implements View.OnClickListener {
    final AirConditionerControlActivity activity;

    AirConditionerActionListener(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDeviceMenu();
    }
}

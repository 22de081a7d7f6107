/*
 * Click listener that closes the air-conditioner screen it was built with by calling finish when
 * its view is tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class AirConditionerFinishListener implements View.OnClickListener {
    final AirConditionerControlActivity activity;

    AirConditionerFinishListener(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

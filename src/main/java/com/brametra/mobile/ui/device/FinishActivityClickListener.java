/*
 * Click listener that closes the LED control activity by calling finish, whichever view was
 * tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final TempAdjustingLEDControlActivity activity;

    FinishActivityClickListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}

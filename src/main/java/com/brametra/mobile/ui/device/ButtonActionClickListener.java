/*
 * Click listener that forwards any tap on its view to the LED control activity's showMoreMenu,
 * whichever view was clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ButtonActionClickListener implements View.OnClickListener {
    final TempAdjustingLEDControlActivity activity;

    ButtonActionClickListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showMoreMenu();
    }
}

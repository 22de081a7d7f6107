/*
 * Click listener that forwards any click on its view to the socket control activity's showMenu,
 * whichever view fired.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ElectricitySocketControlActivity activity;

    ActionClickListener(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}

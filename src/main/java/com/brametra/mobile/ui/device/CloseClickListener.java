/*
 * Click handler for the close button that ends the dimming LED control screen by finishing its
 * activity.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DimmingLEDControlActivity activity;

    CloseClickListener(DimmingLEDControlActivity listener) {
        super();
        activity = listener;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

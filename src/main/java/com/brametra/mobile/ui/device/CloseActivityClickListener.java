/*
 * Click listener that closes the touch switch control activity by calling finish on it, whatever
 * view was tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final TouchSwitchControlActivity activity;

    CloseActivityClickListener(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}

/*
 * Click listener that sends a tap on the Wi-Fi setup screen's back area through that activity's
 * own back handling, so its back lock still applies.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ConfigureDeviceWiFiActivity activity;

    BackClickListener(final ConfigureDeviceWiFiActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

/*
 * Fills the Wi-Fi setup screen's name field with the network picked in the scan popup. It then
 * makes the password field focusable and shows the keyboard after 10 ms.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.net.wifi.ScanResult;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.view.WifiSelectListener;

class ScanResultCallback implements WifiSelectListener {
    final ConfigureDeviceWiFiActivity activity;

    ScanResultCallback(ConfigureDeviceWiFiActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onWifiSelected(ScanResult scanResult) {

        this.activity.wifiNameView.setText(scanResult.SSID);
        this.activity.passwordInput.setFocusable(true);
        AppRuntime.showKeyboardDelayed(activity.getApplicationContext(), 10);
    }
}

/*
 * Receives the confirmed Wi-Fi choice, shows loading and starts a WifiConfigThread. The third
 * argument, named bandwidth here, becomes that thread's password.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.view.OnWifiConfirmListener;

class WifiConfigCallback implements OnWifiConfirmListener {

    final DeviceCenterAdapter owner;

    WifiConfigCallback(DeviceCenterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String mac, String ssid, String bandwidth) {
        DeviceCenterFragment.showLoading();
        new WifiConfigThread(this, mac, ssid, bandwidth).start();
    }
}

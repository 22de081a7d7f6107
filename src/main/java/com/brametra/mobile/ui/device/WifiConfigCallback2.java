/*
 * Receives the address, SSID and password confirmed for a device's Wi-Fi setup. It shows progress
 * on the detail screen and starts WifiConfigThread4, so the device call runs off the calling
 * thread. The password is null when WiseDevWifiScanListener confirms an unsecured network.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.view.OnWifiConfirmListener;

class WifiConfigCallback2 implements OnWifiConfirmListener {
    final WiseDevDetailActivity devDetailActivity;

    WifiConfigCallback2(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // com.brametra.mobile.view.OnWifiConfirmListener
    public void onConfirm(String address, String ssid, String password) {
        this.devDetailActivity.showProgress();
        new WifiConfigThread4(this, address, ssid, password).start();
    }
}

/*
 * Handles a network picked from a Wi-Fi scan for the detail screen's device, sending it on to the
 * activity's confirm listener.
 */
package com.brametra.mobile.ui.device;

import android.net.wifi.ScanResult;

import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.mobile.view.WifiSelectListener;

import org.ixvarex.network.NetworkUtils;

class WiseDevWifiScanListener implements WifiSelectListener {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevWifiScanListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // com.brametra.mobile.view.WifiSelectListener
    public void onWifiSelected(ScanResult ssidResult) {
        // WPA-secured networks open WifiPasswordPopup, which reports back through the activity's
        // listener. Other networks skip the popup and call onConfirm directly with a null
        // password.
        if (NetworkUtils.isWpaSecured(ssidResult)) {
            new WifiPasswordPopup(this.devDetailActivity.context, this.devDetailActivity.device.addr_str, false, ssidResult.SSID, null, this.devDetailActivity.listener).show();
        } else {
            this.devDetailActivity.listener.onConfirm(this.devDetailActivity.device.addr_str, ssidResult.SSID, null);
        }
    }
}

/*
 * Handles a Wi-Fi network picked for the speaker hub. A WPA-secured network opens
 * WifiPasswordPopup with the device address, the SSID and activity.addressListener. Any other
 * network goes straight to addressListener.onConfirm with the device address, the SSID and null as
 * the third argument.
 */
package com.brametra.mobile.ui.device;

import android.net.wifi.ScanResult;

import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.mobile.view.WifiSelectListener;

import org.ixvarex.network.NetworkUtils;

class SpeakerHubWifiListener implements WifiSelectListener {

    final SpeakerHubControlActivity activity;

    SpeakerHubWifiListener(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWifiSelected(ScanResult wifi_selected) {
        if (NetworkUtils.isWpaSecured(wifi_selected)) {

            //弹出Popup选择WiFi密码
            WifiPasswordPopup popup = new WifiPasswordPopup(
                    activity.context,
                    activity.wiseDev.addr_str,
                    false,
                    wifi_selected.SSID,
                    null,
                    activity.addressListener
            );

            //显示密码输入Popup
            popup.show();

        } else {
            activity.addressListener.onConfirm(activity.wiseDev.addr_str, wifi_selected.SSID, null);
        }
    }

}

/*
 * Handles the network picked from a Wi-Fi scan for the device named in a share message. A
 * WPA-secured network opens WifiPasswordPopup so a password can be entered. Any other network is
 * confirmed at once. Both paths use the adapter's listener and the share's dev_addr.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.brametra.mobile.view.OnWifiConfirmListener;
import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.mobile.view.WifiSelectListener;
import com.brametra.sdk.model.user.ShareMsg;

import org.ixvarex.network.NetworkUtils;

class WifiScanResultListener implements WifiSelectListener {

    final DeviceCenterAdapter owner;
    final Context context;
    final ShareMsg msg;

    WifiScanResultListener(DeviceCenterAdapter owner, Context context, ShareMsg msg) {
        this.owner = owner;
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void onWifiSelected(ScanResult wifi) {
        if (NetworkUtils.isWpaSecured(wifi)) {
            // The popup receives the device address, the scanned SSID and the adapter's listener,
            // so confirming in it leads to the same listener as the open-network path.
            WifiPasswordPopup popup = new WifiPasswordPopup(context, msg.dev_addr, false, wifi.SSID,
                    null, (owner.listener));
            popup.show();
        } else {
            OnWifiConfirmListener listener = owner.listener;
            // The third argument is null, so the listener receives no password for a network that
            // is not WPA-secured.
            listener.onConfirm(msg.dev_addr, wifi.SSID, null);
        }
    }
}

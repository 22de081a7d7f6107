/*
 * Sends Wi-Fi settings for the device with the given mac through DeviceCommands, on a thread at
 * lowered priority. It then posts the success or failure runnable to the adapter's main handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class WifiConfigThread extends Thread {

    final WifiConfigCallback parent;

    /**
     * mac, ssid and password are passed unchanged to setWifiPassword, and no null or empty check
     * is made here.
     */
    WifiConfigThread(WifiConfigCallback parent, String mac, String ssid, String password) {
        this.parent = parent;
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
    }

    final String mac;
    final String ssid;
    final String password;

    @Override
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet ret = DeviceCommands.setWifiPassword(this.mac, this.ssid, this.password);
        if (!ret.is_ok()) {
            parent.owner.handler.post(new WifiConfigFailRunnable(this));
        } else {
            parent.owner.handler.post(new WifiConfigSuccessRunnable(this));
        }
    }
}

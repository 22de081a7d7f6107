/*
 * Background thread that sends the chosen SSID and password to the device at devAddress. Depending
 * on is_ok, it then posts one of two runnables to the detail activity's handler, so all UI changes
 * run on that handler's thread rather than here.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class WifiConfigThread4 extends Thread {
    /**
     * Link back to the callback that started this thread; both result runnables reach the
     * activity, its views and its context through it.
     */
    final WifiConfigCallback2 parentCallback;
    final String devAddress;
    final String wifiSsid;
    final String wifiPassword;

    WifiConfigThread4(WifiConfigCallback2 wifiConfigCallback2, String address, String ssid, String password) {
        this.parentCallback = wifiConfigCallback2;
        this.devAddress = address;
        this.wifiSsid = ssid;
        this.wifiPassword = password;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        ThreadUtil.lowerThreadPriority();
        BizRet result = DeviceCommands.setWifiPassword(this.devAddress, this.wifiSsid, this.wifiPassword);
        if (!result.is_ok()) {
            this.parentCallback.devDetailActivity.handler.post(new WifiConfigFailedRunnable(this));
        } else {
            this.parentCallback.devDetailActivity.handler.post(new WifiConfigSucceededRunnable(this));
        }
    }
}

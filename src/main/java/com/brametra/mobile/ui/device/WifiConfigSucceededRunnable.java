/*
 * Posted by WifiConfigThread4 once the device accepts the new Wi-Fi settings. It hides progress,
 * sets the network type label to wireless, puts the thread's SSID in the description and shows a
 * short toast. The SSID shown is the one that was sent, not one read back from the device.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WifiConfigSucceededRunnable implements Runnable {
    final WifiConfigThread4 thread;

    WifiConfigSucceededRunnable(WifiConfigThread4 wifiConfigThread4) {
        this.thread = wifiConfigThread4;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.thread.parentCallback.devDetailActivity.hideProgress();
        this.thread.parentCallback.devDetailActivity.netTypeView.setText("无线网络");
        this.thread.parentCallback.devDetailActivity.netDescView.setText(this.thread.wifiSsid);
        Toast.makeText(this.thread.parentCallback.devDetailActivity.context, "网络配置成功", 0).show();
    }
}

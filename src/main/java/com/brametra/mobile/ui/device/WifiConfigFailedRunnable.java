/*
 * Posted by WifiConfigThread4 through the detail activity's handler when setting the Wi-Fi details
 * fails. It hides progress and shows a long toast asking the user to check the input and make sure
 * the network can be found by a scan.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class WifiConfigFailedRunnable implements Runnable {
    final WifiConfigThread4 thread;

    WifiConfigFailedRunnable(WifiConfigThread4 wifiConfigThread4) {
        this.thread = wifiConfigThread4;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.thread.parentCallback.devDetailActivity.hideProgress();
        Toast.makeText(this.thread.parentCallback.devDetailActivity.context, "Wi-Fi配置失败，请检查输入并确保该Wi-Fi可被搜索到", 1).show();
    }
}

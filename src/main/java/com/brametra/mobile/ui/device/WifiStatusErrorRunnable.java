/*
 * Runs on the detail activity's handler after a Wi-Fi status query fails. It hides progress. When
 * the code is a device error and WiseDevMgr still marks the device available, it marks the device
 * unavailable and broadcasts a status refresh. It then sets the network label to unknown and shows
 * the code in a toast.
 */
package com.brametra.mobile.ui.device;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.WiseDev;

class WifiStatusErrorRunnable implements Runnable {
    final WifiStatusQueryThread queryThread;
    final int bizCode;

    WifiStatusErrorRunnable(WifiStatusQueryThread wifiStatusQueryThread, int err_code) {
        this.queryThread = wifiStatusQueryThread;
        this.bizCode = err_code;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.queryThread.devDetailActivity.hideProgress();
        WiseDev dev = WiseDevMgr.findDevById(this.queryThread.devDetailActivity.device.dev_id);
        // Checking b_available means the broadcast goes out only on the change from available to
        // unavailable, not again on each repeated failure.
        if (dev != null && AppErr.isDeviceErr(this.bizCode) && dev.b_available) {
            dev.b_available = false;
            Intent intent = new Intent("com.brametra.data.refresh");
            intent.putExtra("data_type", "data_refresh_wise_dev_status");
            this.queryThread.devDetailActivity.context.sendBroadcast(intent);
        }
        this.queryThread.devDetailActivity.netTypeView.setText("未知网络");
        Toast.makeText(this.queryThread.devDetailActivity.context, "查询wifi状态失败(" + this.bizCode + ")", 0).show();
    }
}

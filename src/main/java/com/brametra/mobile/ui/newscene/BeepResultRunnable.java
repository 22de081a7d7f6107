/*
 * Applies a beep result on the UI thread. It looks up the device by the callback's address. On
 * success, or on a device error, it sets the device's availability, redraws the key list and
 * broadcasts a device data refresh.
 */
package com.brametra.mobile.ui.newscene;

import android.content.Intent;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class BeepResultRunnable
implements Runnable {
    final BeepResultCallback callback;

    BeepResultRunnable(BeepResultCallback beepResultCallback) {
        this.callback = beepResultCallback;
    }

    @Override
    public void run() {
        // If no device has this address any more, the result is dropped.
        DumbDev dumbDev = DeviceManager.getDeviceByAddr(this.callback.addr);
        if (dumbDev != null) {
            if (this.callback.result.is_ok()) {
                AppLogger.debug("SuperKeyTriggerWindow", "\u7535\u5668\u63a7\u5236\u6210\u529f");
                dumbDev.b_available = true;
                // Redrawing makes SuperKeyAdapter.getView recompute the header icon from
                // b_available.
                if (this.callback.adapter.owner.adapter != null) {
                    this.callback.adapter.owner.adapter.notifyDataSetChanged();
                }
                // Sent through the app context with data_type data_refresh_device_all, for any
                // receiver of this action.
                Intent intent = new Intent("com.brametra.data.refresh");
                intent.putExtra("data_type", "data_refresh_device_all");
                AppRuntime.getInstance().appContext.sendBroadcast(intent);
            } else {
                AppLogger.debug("SuperKeyTriggerWindow", "\u7535\u5668\u63a7\u5236\u5931\u8d25\uff1a" + this.callback.result.m_biz_msg);
                // The result's m_biz_msg is shown in a short toast (duration 0).
                Toast.makeText(this.callback.adapter.context, this.callback.result.m_biz_msg, 0).show();
                // Only device error codes mark the device unavailable; other failures leave its
                // state and the list unchanged.
                if (AppErr.isDeviceErr(this.callback.result.m_biz_code)) {
                    dumbDev.b_available = false;
                    if (this.callback.adapter.owner.adapter != null) {
                        this.callback.adapter.owner.adapter.notifyDataSetChanged();
                    }
                    Intent intent = new Intent("com.brametra.data.refresh");
                    intent.putExtra("data_type", "data_refresh_device_all");
                    AppRuntime.getInstance().appContext.sendBroadcast(intent);
                }
            }
        }
    }
}

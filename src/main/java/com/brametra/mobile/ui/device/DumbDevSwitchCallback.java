/*
 * Receives the result of a switch command for a dumb device and applies it on the thread of the
 * adapter's handler. On success the device is marked available, its switch status is reset to the
 * value saved at construction, and switchStatus is called. A device error marks it unavailable,
 * and any failure shows the message. Either way the loading spinner is hidden.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class DumbDevSwitchCallback implements ResultCallback {
    final DeviceCenterAdapter adapter;
    private Context context;
    private int savedSwitchStatus;
    private DumbDev device;
    private BizRet result;

    public DumbDevSwitchCallback(DeviceCenterAdapter adapter, Context context, DumbDev dev) {
        this.adapter = adapter;
        this.context = context;
        // Saved before the command is sent, so a success works from the state before the command
        // even if switch_status changed in the meantime.
        savedSwitchStatus = dev.switch_status;
        device = dev;
    }

    public void applyResult() {
        if (result.is_ok()) {
            AppLogger.debug("DeviceCenterAdapter", "电器控制成功");
            device.b_available = true;
            device.switch_status = savedSwitchStatus;
            device.switchStatus();
            adapter.notifyDataSetChanged();
        } else {
            // State changes only for a device error on a device still marked available, so the
            // list is redrawn only when the flag actually flips.
            if (AppErr.isDeviceErr(result.m_biz_code) && device.b_available) {
                device.b_available = false;
                adapter.notifyDataSetChanged();
            }
            AppLogger.debug("DeviceCenterAdapter", "电器控制失败：" + result.m_biz_msg);
            Toast.makeText(context, result.m_biz_msg, Toast.LENGTH_SHORT).show();
        }
        DeviceCenterFragment.hideLoading();
    }

    @Override
    public void onBizResult(BizRet bizret) {
        result = bizret;
        // onBizResult can arrive on any thread, so applyResult is posted to run later on the
        // adapter's handler.
        adapter.handler.post(new SwitchResultRunnable(this));
    }
}

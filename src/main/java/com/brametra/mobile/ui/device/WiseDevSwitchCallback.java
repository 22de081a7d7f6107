/*
 * Receives the result of a power command for a wise device and applies it on the thread of the
 * adapter's handler. Success marks the device available and sets isPowerOn to the opposite of its
 * value at construction. A device error marks it unavailable, any failure shows the message, and
 * the loading spinner is hidden either way.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.WiseDev;

import org.ixvarex.env.app.log.AppLogger;

class WiseDevSwitchCallback implements ResultCallback {
    final DeviceCenterAdapter adapter;
    private Context context;
    private BizRet result;
    /**
     * Saved before the command, so success flips from that state: saved false gives isPowerOn
     * true, even if isPowerOn changed in the meantime.
     */
    private boolean savedPowerOn;
    private WiseDev device;

    public WiseDevSwitchCallback(DeviceCenterAdapter adapter, Context context, WiseDev device) {
        this.adapter = adapter;
        this.context = context;
        savedPowerOn = device.isPowerOn;
        this.device = device;
    }

    public void applyResult() {
        if (result.is_ok()) {
            AppLogger.debug("DeviceCenterAdapter", "电器控制成功");
            device.b_available = true;
            device.isPowerOn = !savedPowerOn;
            adapter.notifyDataSetChanged();
        } else {
            // Only flips availability when the device is still marked available, so the list is
            // redrawn only on a real change.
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
        // The result may arrive on any thread, so applying it is posted to the adapter's handler.
        adapter.handler.post(new WiseSwitchResultRunnable(this));
    }
}

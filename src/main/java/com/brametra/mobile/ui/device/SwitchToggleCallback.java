/*
 * Stores a power toggle result in onBizResult and sends itself to the LED activity's uiHandler as
 * message 1003. handleToggleResult then updates the device and UI from the handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class SwitchToggleCallback implements ResultCallback {
    final TempAdjustingLEDControlActivity activity;
    private BizRet ret;
    private int originalStatus;
    private DumbDev dev;

    public SwitchToggleCallback(TempAdjustingLEDControlActivity activity, DumbDev dev) {
        this.activity = activity;
        // The status is captured at construction, so success toggles from this snapshot rather
        // than from whatever switch_status holds when the result arrives.
        this.originalStatus = dev.switch_status;
        this.dev = dev;
    }

    public void handleToggleResult() {
        if (this.ret.is_ok()) {
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            // switchStatus is applied to the restored snapshot, so the final status depends only
            // on the value captured at construction.
            this.dev.switch_status = this.originalStatus;
            this.dev.switchStatus();
            activity.updatePowerState(activity.switchButton, dev.switch_status);
            DeviceManager.notifyDeviceRefresh();
        } else {
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + this.ret.m_biz_msg);
            Toast.makeText(activity.context, ret.m_biz_msg, Toast.LENGTH_SHORT).show();
        }
        // The progress view is hidden whether the toggle succeeded or failed.
        activity.hideProgress();
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        ret = bizRet;
        Message msg = activity.uiHandler.obtainMessage(1003, this);
        activity.uiHandler.sendMessage(msg);
    }
}

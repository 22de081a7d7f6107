/*
 * Stores the result of an LED power command in onBizResult and sends itself to the activity's
 * uiHandler as message 1002. handleControlResult then applies that stored result to the device and
 * UI from the handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class LedPowerControlCallback implements ResultCallback {
    final TempAdjustingLEDControlActivity activity;
    private BizRet ret;
    private DumbDev dev;

    public LedPowerControlCallback(TempAdjustingLEDControlActivity activity, DumbDev dev) {
        this.activity = activity;
        this.dev = dev;
    }

    public void handleControlResult() {
        if (this.ret.is_ok()) {
            AppLogger.debug("LEDColorControlActivity", "电器控制成功");
            // Success always marks the device as on (1), whatever its previous status. It then
            // redraws the power button and notifies other device views.
            this.dev.switch_status = 1;
            activity.updatePowerState(activity.switchButton, dev.switch_status);
            DeviceManager.notifyDeviceRefresh();
        } else {
            AppLogger.debug("LEDColorControlActivity", "电器控制失败：" + this.ret.m_biz_msg);
            Toast.makeText(activity.context, ret.m_biz_msg, Toast.LENGTH_SHORT).show();
        }
        // The progress view is hidden on both the success and failure paths.
        activity.hideProgress();
    }

    @Override
    public void onBizResult(BizRet bizRet) {
        // ret must be set before the message is sent, because handleControlResult reads it.
        ret = bizRet;
        Message msg = activity.uiHandler.obtainMessage(1002, this);
        activity.uiHandler.sendMessage(msg);
    }
}

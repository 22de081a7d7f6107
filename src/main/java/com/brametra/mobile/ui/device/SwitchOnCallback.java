/*
 * Reply handler for brightness "adjust" commands. onBizResult stores the result and sends message
 * 1002 to the activity's handler, where DimmingMessageHandler calls handleResult to apply it.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;
import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class SwitchOnCallback implements ResultCallback {
    private DumbDev device;
    /**
     * Written by onBizResult before the message is sent, so handleResult always finds it set.
     */
    private BizRet result;
    final DimmingLEDControlActivity activity;

    public SwitchOnCallback(DimmingLEDControlActivity activity, DumbDev device) {
        this.activity = activity;
        this.device = device;

    }

    public void handleResult() {
        if (result.is_ok()) {
            AppLogger.debug("DimmingLEDControlActivity", "电器控制成功");
            // A successful adjust counts as switching the light on, so the button shows on even if
            // the light was off before.
            this.device.switch_status = 1;
            activity.setSwitchState(activity.switchButton, this.device.switch_status);
            DeviceManager.notifyDeviceRefresh();

        } else {
            AppLogger.debug("DimmingLEDControlActivity", "电器控制失败：" + result.m_biz_msg);
            Toast.makeText(activity.context, result.m_biz_msg,
                    Toast.LENGTH_SHORT).show();
        }

        // Progress is cleared whether the command succeeded or failed.
        activity.hideProgress();
    }

    @Override
    public void onBizResult(BizRet result) {
        this.result = result;
        Message msg = activity.handler.obtainMessage(1002, this);
        activity.handler.sendMessage(msg);
    }
}

/*
 * Applies the result of an open or close command. onBizResult stores the result and sends this
 * object as message 1003, which ElectricityMessageCallback routes to onToggleResult. On success
 * the switch state is recomputed from the status captured at construction, the switch view is
 * updated and activity.m_2 is rescheduled. On failure a toast shows the message. In both cases the
 * manager's entry for the device, if found, is synced, and listeners are notified.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.DumbDev;

import org.ixvarex.env.app.log.AppLogger;

class ToggleResultCallback implements ResultCallback {
    private BizRet bizRet;
    private DumbDev device;
    /**
     * Captured when the command is built, before it is sent.
     */
    private int oldSwitchStatus;
    final ElectricitySocketControlActivity activity;

    public ToggleResultCallback(ElectricitySocketControlActivity activity, DumbDev device) {
        this.activity = activity;
        this.oldSwitchStatus = device.switch_status;
        this.device = device;
    }

    public void onToggleResult() {
        AppLogger.debug("ElectricitySocketControlActivity", "电器控制结果：m_biz_msg=" + this.bizRet.m_biz_msg + ", m_biz_code=" + this.bizRet.m_biz_code);
        if (this.bizRet.is_ok()) {
            this.device.b_available = true;
            // Resets to the captured value so that switchStatus() starts from the state the click
            // saw.
            this.device.switch_status = this.oldSwitchStatus;
            this.device.switchStatus();
            this.activity.updateSwitchState(this.activity.e, this.device.switch_status);
            // Removing first leaves a single pending m_2 run, 2000 ms after the latest success.
            this.activity.k_2.removeCallbacks(this.activity.m_2);
            this.activity.k_2.postDelayed(this.activity.m_2, 2000L);
        } else {
            if (AppErr.isDeviceErr(this.bizRet.m_biz_code)) {
                this.device.b_available = false;
            }
            Toast.makeText(this.activity.a, this.bizRet.m_biz_msg, 0).show();
        }
        // The manager's entry for this id receives the same status and availability as the device
        // edited here.
        DumbDev temp = DumpDevManager.getDeviceById(String.valueOf(this.device.dev_id));
        if (temp != null) {
            temp.switch_status = this.device.switch_status;
            temp.b_available = this.device.b_available;
        }
        DeviceManager.notifyDeviceRefresh();
        this.activity.postStatusUpdate();
    }

    @Override
    public void onBizResult(BizRet biz_ret) {
        this.bizRet = biz_ret;
        this.activity.k_2.sendMessage(activity.k_2.obtainMessage(1003, this));
    }
}

/*
 * Applies the outcome of an LED device name and location update; UpdateLedDeviceInfoTask posts it
 * to uiHandler. On success the new values go into the activity's device and title, and into the
 * DumpDevManager entry looked up by id, after which other views are notified. On failure a toast
 * shows the code and message. The progress view is hidden either way.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class UpdateLedDeviceInfoResult implements Runnable {
    final UpdateLedDeviceInfoTask task;
    final BizRet ret;

    UpdateLedDeviceInfoResult(UpdateLedDeviceInfoTask task, BizRet ret) {
        this.task = task;
        this.ret = ret;
    }

    public void run() {
        // Local state changes only after modDumbDevice succeeds, so a failed update leaves the
        // old name in the title.
        if (ret.is_ok()) {
            task.activity.dumbDev.dev_name = task.name;
            task.activity.dumbDev.dev_locate = task.locate;
            task.activity.titleView.setText(task.name);
            DumbDev dev = DumpDevManager.getDeviceById(String.valueOf(task.activity.dumbDev.dev_id));
            // A null lookup is skipped, so only the activity's own copy is updated.
            if (dev != null) {
                dev.dev_name = task.name;
                dev.dev_locate = task.locate;
            }
            DeviceManager.notifyDeviceRefresh();
        } else {
            ToastUtil.show("修改失败(" + ret.m_biz_code + ")" + ret.m_biz_msg);
        }
        task.activity.hideProgress();
    }
}

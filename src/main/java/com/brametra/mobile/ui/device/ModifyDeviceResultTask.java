/*
 * Applies the result of ModifyDeviceRunnable on the activity's handler. On success, the new name
 * and location go into the activity's device, its title and the DumpDevManager copy, and then a
 * device refresh is announced. On failure, a toast shows the code and message and nothing local
 * changes. Progress is cleared in both cases.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class ModifyDeviceResultTask implements Runnable {
    final ModifyDeviceRunnable task;
    final BizRet ret;

    ModifyDeviceResultTask(ModifyDeviceRunnable task, BizRet ret) {
        super();
        this.task = task;
        this.ret = ret;
    }

    @Override
    public void run() {
        if (ret.is_ok()) {
            this.task.activity.device.dev_name = this.task.devName;
            this.task.activity.device.dev_locate = this.task.locate;
            this.task.activity.titleView.setText(this.task.devName);
            // The manager is looked up by the string form of dev_id. If no entry is found, only
            // the activity's copy is updated.
            DumbDev dev = DumpDevManager.getDeviceById(String.valueOf(this.task.activity.device.dev_id));
            if (dev != null) {
                dev.dev_name = this.task.devName;
                dev.dev_locate = this.task.locate;
            }

            DeviceManager.notifyDeviceRefresh();
        } else {
            ToastUtil.show("修改失败" + "(" + ret.m_biz_code + ")" + ret.m_biz_msg);
        }

        this.task.activity.hideProgress();
    }
}

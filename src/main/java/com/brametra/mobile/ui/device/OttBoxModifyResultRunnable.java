/*
 * Applies a rename or relocation result. On success it copies the new name and location into
 * wiseDev, retitles the screen and asks DeviceManager to refresh devices. On failure it toasts the
 * code and message.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class OttBoxModifyResultRunnable implements Runnable {

    final OttBoxModifyRunnable task;
    final BizRet result;

    OttBoxModifyResultRunnable(OttBoxModifyRunnable task,
                                BizRet result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.is_ok()) {
            task.activity.wiseDev.dev_name = task.name;
            task.activity.wiseDev.dev_locate = task.locate;
            //修改成功,刷新标题
            task.activity.titleView.setText(task.name);
            DeviceManager.notifyDeviceRefresh();
        } else {
            ToastUtil.show("修改失败(" + result.m_biz_code + ")" + result.m_biz_msg);
        }
        // Progress is hidden on both outcomes.
        task.activity.hideProgress();
    }
}

/*
 * Applies the result of a TV rename or relocation on the UI handler. On success the device takes
 * the requested name and location, the title shows the new name and a device refresh is triggered.
 * On failure a toast shows the code and message. Progress is hidden either way.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class WiseTVModifyResultRunnable implements Runnable {
    final WiseTVModifyInfoRunnable modifyTask;
    final BizRet result;

    WiseTVModifyResultRunnable(WiseTVModifyInfoRunnable modifyInfoRunnable, BizRet bizRet) {
        this.modifyTask = modifyInfoRunnable;
        this.result = bizRet;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.result.is_ok()) {
            this.modifyTask.tvActivity.device.dev_name = this.modifyTask.newName;
            this.modifyTask.tvActivity.device.dev_locate = this.modifyTask.newLocate;
            this.modifyTask.tvActivity.titleView.setText(this.modifyTask.newName);
            DeviceManager.notifyDeviceRefresh();
        } else {
            // On failure the device keeps its old name and location.
            ToastUtil.showToast("修改失败(" + this.result.m_biz_code + ")" + this.result.m_biz_msg);
        }
        this.modifyTask.tvActivity.hideProgress();
    }
}

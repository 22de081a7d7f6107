/*
 * Applies a rename reply. On success it copies the requested name and location into the activity's
 * device and into the locally stored device with the same id, updates the title and triggers a
 * device-list refresh. On failure it shows the code and message; loading is hidden in both cases.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class RenameResultRunnable3 implements Runnable {
    final RenameRunnable parent;

    final BizRet ret;

    RenameResultRunnable3(RenameRunnable parent, BizRet ret) {
        this.parent = parent;
        this.ret = ret;
    }

    @Override
    public void run() {
        if (ret.is_ok()) {
            // 同时修改 device 存储的名称和位置
            parent.activity.device.dev_name = parent.name;
            parent.activity.device.dev_locate = parent.locate;
            // 更新名称
            parent.activity.titleView.setText(parent.name);
            // 更新本地设备列表
            DumbDev localDev = DumpDevManager.getDeviceById(String.valueOf(parent.activity.device.dev_id));
            // The local list may not hold this id, in which case only the activity's copy changes.
            if (localDev != null) {
                localDev.dev_name = parent.name;
                localDev.dev_locate = parent.locate;
            }
            // 刷新整个设备列表
            DeviceManager.notifyDeviceRefresh();
        } else {
            ToastUtil.show("修改失败(" + ret.m_biz_code + ")" + ret.m_biz_msg);
        }

        parent.activity.hideLoading();
    }
}

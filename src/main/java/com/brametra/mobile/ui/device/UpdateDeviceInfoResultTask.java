/*
 * Applies a rename or relocation result posted by UpdateDeviceInfoTask. On success it writes the
 * new name and location into activity.b, shows the name in activity.d, copies both into the
 * manager's entry for the same id and notifies device listeners. On failure it shows the code and
 * message in a toast. In both cases it ends with postStatusUpdate.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.DumpDevManager;
import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;

class UpdateDeviceInfoResultTask implements Runnable {
    final BizRet ret;
    final UpdateDeviceInfoTask owner;

    UpdateDeviceInfoResultTask(UpdateDeviceInfoTask owner, BizRet ret) {
        this.owner = owner;
        this.ret = ret;
    }

    @Override
    public void run() {
        if (this.ret.is_ok()) {
            this.owner.activity.b.dev_name = this.owner.name;
            this.owner.activity.b.dev_locate = this.owner.locate;
            this.owner.activity.d.setText(this.owner.name);
            DumbDev temp = DumpDevManager.getDeviceById(String.valueOf(this.owner.activity.b.dev_id));
            if (temp != null) {
                temp.dev_name = this.owner.name;
                temp.dev_locate = this.owner.locate;
            }
            DeviceManager.notifyDeviceRefresh();
        } else {
            ToastUtil.show("修改失败(" + this.ret.m_biz_code + ")" + this.ret.m_biz_msg);
        }
        this.owner.activity.postStatusUpdate();
    }
}

/*
 * Background job that saves a new name and location for the detail screen's device. A dumb device
 * is tried first, then a wise device, each through its own biz call as the current user. The
 * result goes to DetailSaveResultRunnable on the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class SendCommandTask implements Runnable {
    final DeviceDetailBaseActivity owner;
    final String name;
    final String locate;

    SendCommandTask(DeviceDetailBaseActivity activity, String string, String locate) {
        super();
        this.owner = activity;
        this.name = string;
        this.locate = locate;
    }

    @Override
    public void run() {
        BizRet ret = null;
        if (owner.dumbDev != null) {
            ret = DumbDeviceBiz.modDumbDevice(UserSession.getCurrentUser(), owner.dumbDev.dev_id, name, this.locate);
        } else if (owner.wiseDev != null) {
            ret = WiseDeviceBiz.modifyWiseDevice(UserSession.getCurrentUser(), owner.wiseDev.dev_id, name, this.locate);
        }
        // If neither device is set there is no result, so nothing is posted.
        if (ret != null)
        owner.runOnUiThread(new DetailSaveResultRunnable(this, ret));
    }
}

/*
 * Sends the name and location change for the socket's dev_id with a synchronous modDumbDevice call
 * from run. It then posts an UpdateDeviceInfoResultTask to activity.k_2, so the result is applied
 * there rather than on the thread running this task.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class UpdateDeviceInfoTask implements Runnable {
    final ElectricitySocketControlActivity activity;
    final String name;
    final String locate;

    UpdateDeviceInfoTask(ElectricitySocketControlActivity activity, String name, String locate) {
        this.activity = activity;
        this.name = name;
        this.locate = locate;
    }

    @Override
    public void run() {
        BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.getCurrent(), this.activity.b.dev_id, this.name, this.locate);
        this.activity.k_2.post(new UpdateDeviceInfoResultTask(this, ret));
    }
}

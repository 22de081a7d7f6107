/*
 * Background job that sends a name and location change for the activity's device as the current
 * session user. It then posts the result to the activity's handler as a ModifyDeviceResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class ModifyDeviceRunnable implements Runnable {
    final DimmingLEDControlActivity activity;
    final String devName;
    final String locate;

    ModifyDeviceRunnable(DimmingLEDControlActivity activity, String devName, String locate) {
        super();
        this.activity = activity;
        this.devName = devName;
        this.locate = locate;
    }

    @Override
    public void run() {
        // This is a blocking request, which is why the result is posted to the handler instead of
        // being applied here.
        BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.getCurrentUser(), activity.device.dev_id, devName, locate);
        activity.handler.post(new ModifyDeviceResultTask(this, ret));
    }
}

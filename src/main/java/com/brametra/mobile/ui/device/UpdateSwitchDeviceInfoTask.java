package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

/**
 * Calls modDumbDevice on whatever thread runs this and posts the outcome to handler. Name and
 * locate are always sent together.
 */
class UpdateSwitchDeviceInfoTask implements Runnable {
    final TouchSwitchControlActivity activity;
    final String name;
    final String locate;

    UpdateSwitchDeviceInfoTask(TouchSwitchControlActivity activity, String name, String locate) {
        this.activity = activity;
        this.name = name;
        this.locate = locate;
    }

    public void run() {
        BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.get(), activity.device.dev_id, name, locate);
        activity.handler.post(new UpdateSwitchDeviceInfoResult(this, ret));
    }
}

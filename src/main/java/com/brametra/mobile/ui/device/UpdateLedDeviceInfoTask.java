package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

/**
 * Calls modDumbDevice on whatever thread runs this and posts the outcome to uiHandler. Name and
 * locate are always sent together.
 */
class UpdateLedDeviceInfoTask implements Runnable {
    final TempAdjustingLEDControlActivity activity;
    final String name;
    final String locate;

    UpdateLedDeviceInfoTask(TempAdjustingLEDControlActivity activity, String name, String locate) {
        this.activity = activity;
        this.name = name;
        this.locate = locate;
    }

    public void run() {
        BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.get(), activity.dumbDev.dev_id, name, locate);
        activity.uiHandler.post(new UpdateLedDeviceInfoResult(this, ret));
    }
}

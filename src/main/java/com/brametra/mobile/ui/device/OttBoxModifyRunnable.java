/*
 * Sends a name and location change for the activity's wiseDev through WiseDeviceBiz. The result is
 * posted to the activity handler, where OttBoxModifyResultRunnable applies it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class OttBoxModifyRunnable implements Runnable {

    final OTTBoxControlActivity activity;
    final String name;
    final String locate;

    OttBoxModifyRunnable(OTTBoxControlActivity activity,
                           String name,
                           String locate) {
        this.activity = activity;
        this.name = name;
        this.locate = locate;
    }

    @Override
    public void run() {
        // Both fields are always sent, so callers pass the current value for whichever one is
        // unchanged.
        BizRet result = WiseDeviceBiz.modifyWiseDevice(UserSession.current(),
                activity.wiseDev.dev_id,
                name,
                locate);
        activity.handler.post(new OttBoxModifyResultRunnable(this, result));
    }
}

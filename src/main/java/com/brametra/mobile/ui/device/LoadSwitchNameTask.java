/*
 * Runnable that queries the touch switch's channel names with the current session, passing the
 * device id as a string, then posts a LoadSwitchNameResult to the activity's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.MultiSwitchNameBiz;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;

class LoadSwitchNameTask implements Runnable {
    final TouchSwitchControlActivity activity;

    LoadSwitchNameTask(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BizRet ret = MultiSwitchNameBiz.queryMultiSwitchName(UserSession.get(), "" + activity.device.dev_id);
        activity.handler.post(new LoadSwitchNameResult(this, ret));
    }
}

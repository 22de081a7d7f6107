/*
 * Holds a requested name and location for the TV screen's device. It sends them, with the current
 * user, through WiseDeviceBiz.modifyWiseDevice on whatever thread runs it. It then posts
 * WiseTVModifyResultRunnable to the activity's uiHandler, which reads newName and newLocate back
 * from this object.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class WiseTVModifyInfoRunnable implements Runnable {
    final WiseTVControlActivity tvActivity;
    final String newName;
    final String newLocate;

    WiseTVModifyInfoRunnable(WiseTVControlActivity wiseTVControlActivity, String name, String location) {
        this.tvActivity = wiseTVControlActivity;
        this.newName = name;
        this.newLocate = location;
    }

    @Override // java.lang.Runnable
    public void run() {
        BizRet result = WiseDeviceBiz.modifyWiseDevice(UserSession.getCurrentUser(), this.tvActivity.device.dev_id, this.newName, this.newLocate);
        this.tvActivity.uiHandler.post(new WiseTVModifyResultRunnable(this, result));
    }
}

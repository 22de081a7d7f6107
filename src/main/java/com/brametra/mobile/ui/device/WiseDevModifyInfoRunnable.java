/*
 * Holds a requested name and location for the detail activity's device. It sends them, with the
 * current user, through WiseDeviceBiz.modifyWiseDevice on whatever thread runs it. It then posts
 * WiseDevModifyInfoResultRunnable to the activity handler, which reads newName and newLocate back
 * from this object.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class WiseDevModifyInfoRunnable implements Runnable {
    final WiseDevDetailActivity devDetailActivity;
    final String newName;
    final String newLocate;

    WiseDevModifyInfoRunnable(WiseDevDetailActivity wiseDevDetailActivity, String name, String location) {
        this.devDetailActivity = wiseDevDetailActivity;
        this.newName = name;
        this.newLocate = location;
    }

    @Override // java.lang.Runnable
    public void run() {
        BizRet result = WiseDeviceBiz.modifyWiseDevice(UserSession.getCurrentUser(), this.devDetailActivity.device.dev_id, this.newName, this.newLocate);
        this.devDetailActivity.handler.post(new WiseDevModifyInfoResultRunnable(this, result));
    }
}

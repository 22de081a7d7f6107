/*
 * Calls RegisterBiz.bindHub with the current session and the given phone and password. It then
 * hands the BizRet to AddHubResultTask through runOnUiThread, so the activity is touched only on
 * the UI thread whatever thread runs this task.
 */
package com.brametra.mobile.ui.newmain.homepage;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.user.RegisterBiz;
import com.brametra.sdk.model.common.BizRet;

class AddHubTask implements Runnable {
    final HubBindingActivity activity;
    final String phone, password;

    AddHubTask(HubBindingActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void run() {
        BizRet ret = RegisterBiz.bindHub(UserSession.getInstance(), phone, password);
        activity.runOnUiThread(new AddHubResultTask(this, ret));
    }
}

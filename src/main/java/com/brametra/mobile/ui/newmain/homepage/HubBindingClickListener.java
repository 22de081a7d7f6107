/*
 * Handles the button on the hub-binding screen. If AddHubResultTask set pending after a successful
 * bind, it sets MainActivity.hostInitializing and starts a re-login with the session's stored
 * mobile and password. In both cases the screen is then closed.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.ui.newmain.MainActivity;
import com.brametra.mobile.ui.newmain.ReLoginActivity;

class HubBindingClickListener implements View.OnClickListener {
    final HubBindingActivity activity;

    HubBindingClickListener(HubBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pending) {
            // success
            MainActivity.hostInitializing = true;
            ReLoginActivity.startReLogin(activity, "添加主机成功", "正在更新家庭信息，请稍后...",
                    UserSession.getInstance().mobile, UserSession.getInstance().password);
        }
        activity.finish();
    }
}

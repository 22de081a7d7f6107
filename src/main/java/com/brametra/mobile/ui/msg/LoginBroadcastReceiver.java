/*
 * Listens for ConnectionTask's login-result broadcast and makes the message fragment reload its
 * data for the new login, but only while AppRuntime.switching is set; a login without an account
 * switch leaves the list untouched.
 */
package com.brametra.mobile.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.ConnectionTask;
import org.ixvarex.env.app.log.AppLogger;

class LoginBroadcastReceiver extends BroadcastReceiver {
    final MsgListFragment fragment;

    LoginBroadcastReceiver(MsgListFragment msgListFragment) {
        this.fragment = msgListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectionTask.resultAction)) {
            AppLogger.debug("MsgListFragment", "onReceive() 消息界面，收到登录广播，是否切换帐号=" + AppRuntime.switching);
            // The switching flag is only read here, never cleared.
            if (AppRuntime.switching) {
                this.fragment.loadDataForReLogin();
            }
        }
    }
}

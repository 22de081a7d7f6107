/*
 * MsgListActivity's receiver, which routes two broadcasts to the static msgFragment. The refresh
 * action schedules a notification check and refreshes the list. The user-online action either
 * reloads for a re-login or clears the messages.
 */
package com.brametra.mobile.ui.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.AppNotification;
import org.ixvarex.env.app.log.AppLogger;

class MsgRefreshReceiver extends BroadcastReceiver {
    final MsgListActivity activity;

    MsgRefreshReceiver(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive before msgFragment is set are logged and dropped, whatever their
        // action.
        if (MsgListActivity.msgFragment == null) {
            AppLogger.warn("MsgListActivity", "onReceive() 没有初始化完成就收到刷新消息的广播action=" + action);
        } else if (action.equals("brametra.refresh.msg")) {
            AppNotification.scheduleCheck(this.activity.getApplicationContext());
            MsgListActivity.msgFragment.refreshByBroadcast();
        } else if (action.equals("com.brametra.notice.user_online")) {
            // When exiting is set, the list is reloaded and the flag reset, so the next online
            // notice clears messages instead; otherwise the current messages are cleared.
            if (AppRuntime.exiting) {
                MsgListActivity.msgFragment.loadDataForReLogin();
                AppRuntime.exiting = false;
                return;
            }
            MsgListActivity.msgFragment.clearMsgs();
        }
    }
}

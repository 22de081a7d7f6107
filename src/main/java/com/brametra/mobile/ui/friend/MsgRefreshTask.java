/*
 * Removes one system message from the local database, then refreshes the message screen and
 * notifies other receivers.
 */
package com.brametra.mobile.ui.friend;

import android.content.Intent;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.model.SysMsg;

class MsgRefreshTask implements Runnable {
    final FriendMsgActivity activity;
    final SysMsg msg;

    MsgRefreshTask(FriendMsgActivity friendmsgactivity, SysMsg sysmsg) {
        activity = friendmsgactivity;
        msg = sysmsg;
    }

    public void run() {
        boolean deleted = DBManager.deleteSysMsg(msg);
        Intent intent;
        // The list reloads on the main handler only when the row was actually deleted. The
        // friend_home_msg_refresh broadcast is sent through the app context in both cases.
        if (deleted)
            activity.mainHandler.post(new RefreshListTask(this));
        intent = new Intent("friend_home_msg_refresh");
        AppRuntime.getInstance().appContext.sendBroadcast(intent);

    }
}

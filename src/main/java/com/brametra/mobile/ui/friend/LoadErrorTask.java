/*
 * Runs when FriendHomeLoadCallback reports a failure. It turns the error code and server message
 * into display text through AppErr and passes that to the activity's onDeleteFailed.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.sdk.model.constant.AppErr;

class LoadErrorTask implements Runnable {
    final int errorCode;
    final String errorMessage;
    final FriendHomeLoadCallback owner;

    LoadErrorTask(FriendHomeLoadCallback friendhomeloadcallback, int i, String s) {
        owner = friendhomeloadcallback;
        errorCode = i;
        errorMessage = s;
    }

    public void run() {
        String s = AppErr.getErrMsg(errorCode, errorMessage);
        owner.activity.onDeleteFailed(s);
    }
}

/*
 * Shows a failure to the user and ends the loading state on the friend home detail screen.
 */
package com.brametra.mobile.ui.friend;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;

class ErrorToastTask implements Runnable {
    final int errorCode;
    final String errorMessage;
    final FriendHomeDetailCallback owner;

    ErrorToastTask(FriendHomeDetailCallback friendhomedetailcallback, int i, String s) {
        owner = friendhomedetailcallback;
        errorCode = i;
        errorMessage = s;
    }

    public void run() {
        // AppErr maps the code and the server text to a display message. An empty result skips the
        // toast, but the progress view is hidden either way.
        String s = AppErr.getErrMsg(errorCode, errorMessage);
        if (!TextUtils.isEmpty(s))
            Toast.makeText(owner.activity.hostActivity, s, 0).show();
        owner.activity.setProgressVisible(false);
    }
}

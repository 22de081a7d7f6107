/*
 * Handler that dispatches messages for UserInfoModifyActivity by msg.what, either delegating to an
 * activity method or showing a toast. Codes it does not list are ignored after the debug log.
 */
package com.brametra.mobile.ui.user;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.ixvarex.env.app.log.AppLogger;

class UserInfoModifyHandler extends Handler {
    final UserInfoModifyActivity activity;

    UserInfoModifyHandler(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String which = UserInfoModifyActivity.TAG;
        AppLogger.debug(which, "handleMessage() begin");

        String value;
        // What 0 goes to onUserInfoLoaded, 3 to showQueryError and 5 to updateHomeMember, each
        // receiving the whole Message.
        if (msg.what == 0) {
            activity.onUserInfoLoaded(msg);
        } else if (msg.what == 3) {
            this.activity.showQueryError(msg);
        } else if (msg.what == 4) {
            // For what 4, msg.obj must be a String or the cast throws; the toast shows it and the
            // progress layout is hidden (8 is View.GONE).
            value = (String) msg.obj;
            Toast.makeText(this.activity.hostActivity, value, 0).show();
            this.activity.progressLayout.setVisibility(8);
        } else if (msg.what == 5) {
            this.activity.updateHomeMember(msg);
        }
    }
}

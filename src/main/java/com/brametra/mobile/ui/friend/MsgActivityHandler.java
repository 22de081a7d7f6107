/*
 * Turns result codes from the message screen's background work into UI updates. Every handled code
 * hides the progress view. Codes 1000 and 1002 also show a fixed toast and reload the message
 * list, while the other handled codes show an error taken from the message.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class MsgActivityHandler extends Handler {
    final FriendMsgActivity activity;

    MsgActivityHandler(FriendMsgActivity friendmsgactivity, Looper looper) {
        super(looper);
        activity = friendmsgactivity;
    }

    public void handleMessage(Message message) {
        // Codes 4, 5, 1001 and 1003 share the same handling. Any other code is ignored and leaves
        // the progress view as it was.
        if (message.what == 4) {
            activity.setProgressVisible(false);
            activity.showErrorMessage(message);
        } else if (message.what == 5) {
            activity.setProgressVisible(false);
            activity.showErrorMessage(message);
        } else if (message.what == 1000) {
            activity.setProgressVisible(false);
            Toast.makeText(activity.hostActivity, "\u540c\u610f\u597d\u53cb\u5bb6\u5ead\u9080\u8bf7\u6210\u529f\uff01", 0).show();
            // Reloading the list lets the handled invitation's row redraw from fresh data.
            activity.loadMsgList();
        } else if (message.what == 1002) {
            activity.setProgressVisible(false);
            Toast.makeText(activity.hostActivity, "\u5df2\u7ecf\u62d2\u7edd\u5bf9\u65b9\u7684\u597d\u53cb\u5bb6\u5ead\u8bf7\u6c42\uff01", 0).show();
            activity.loadMsgList();
        } else if (message.what == 1001 || message.what == 1003) {
            activity.setProgressVisible(false);
            activity.showErrorMessage(message);
        }
    }
}

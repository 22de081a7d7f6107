/*
 * Opens the friend search screen from the message screen, but only for a logged-in user.
 */
package com.brametra.mobile.ui.friend;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

class SearchFriendClickListener implements View.OnClickListener {
    final FriendMsgActivity activity;

    SearchFriendClickListener(FriendMsgActivity friendmsgactivity) {
        activity = friendmsgactivity;
    }

    public void onClick(View view) {
        // Without a login, a short toast is shown and no screen opens. The Intent uses
        // hostActivity as its context, while the activity itself starts it.
        if (!UserSession.isLoggedIn()) {
            Toast.makeText(activity.hostActivity, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55 \uff01", 0).show();
        } else {
            Intent intent = new Intent(activity.hostActivity, SearchFriendActivity.class);
            activity.startActivity(intent);
        }
    }
}

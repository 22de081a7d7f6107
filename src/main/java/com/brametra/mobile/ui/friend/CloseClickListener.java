/*
 * Closes the friend message screen when the view is clicked, by finishing its activity.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final FriendMsgActivity activity;

    CloseClickListener(FriendMsgActivity friendmsgactivity) {
        activity = friendmsgactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}

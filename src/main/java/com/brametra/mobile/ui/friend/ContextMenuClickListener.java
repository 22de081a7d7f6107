/*
 * Opens the clicked view's own context menu when it is tapped; the adapter reference is only
 * stored.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener {
    final FriendMsgAdapter owner;

    ContextMenuClickListener(FriendMsgAdapter friendmsgadapter) { owner = friendmsgadapter; }

    public void onClick(final View v) {
        v.showContextMenu();
    }
}

/*
 * Dispatches on the intent action alone. com.brametra.friend.change reloads the list through
 * FriendDataProvider into the activity's dataCallback, and friend_home_msg_refresh refreshes the
 * badge. Any other action does nothing.
 */
package com.brametra.mobile.ui.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Friend homes changed: reload the list. Friend requests changed: refresh the request badge.
 */
class FriendHomeReceiver extends BroadcastReceiver {
	final FriendHomeActivity activity;

	FriendHomeReceiver(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Constant first, so a null action falls through both tests.
		if ("com.brametra.friend.change".equals(action)) {
			FriendDataProvider.loadFriendHome(activity.dataCallback);
		} else if ("friend_home_msg_refresh".equals(action)) {
			activity.refreshMsgBadge();
		}
	}
}

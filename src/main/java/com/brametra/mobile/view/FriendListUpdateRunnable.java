/*
 * Posted by the friend-list callback; when the UI handler runs it, it passes the received list to
 * the activity's updateFriendList.
 */
package com.brametra.mobile.view;

import java.util.List;

class FriendListUpdateRunnable implements Runnable {

	final FriendListCallback callback;

	final List friends;

	FriendListUpdateRunnable(FriendListCallback callback, List friends) {
		this.callback = callback;
		this.friends = friends;
	}

	@Override
	public void run() {
		callback.activity.updateFriendList(friends);
	}

}

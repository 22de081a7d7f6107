/*
 * Delivers a loaded friend-home list to onFriendHomesLoaded on the activity handler's thread,
 * after FriendHomeLoadCallback2.onSuccess posts it.
 */
package com.brametra.mobile.ui.friend;

import java.util.List;

class SetFriendListRunnable implements Runnable {
	final FriendHomeLoadCallback2 owner;

	final List friendList;

	SetFriendListRunnable(FriendHomeLoadCallback2 hcb, final List friendList) {
		this.owner = hcb;
		this.friendList = friendList;
	}

	@Override
	public void run() {
		owner.activity.onFriendHomesLoaded(friendList);
	}
}

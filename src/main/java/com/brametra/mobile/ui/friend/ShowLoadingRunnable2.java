/*
 * Calls showProgress(true) on the friend-home activity once FriendHomeLoadCallback2.onDone posts
 * this runnable.
 */
package com.brametra.mobile.ui.friend;

class ShowLoadingRunnable2 implements Runnable {

	final FriendHomeLoadCallback2 owner;

	ShowLoadingRunnable2(FriendHomeLoadCallback2 hcb) {
		this.owner = hcb;
	}

	@Override
	public void run() {
		owner.activity.showProgress(true);
	}
}

/*
 * Carries the friend-home list returned by a successful delete to the activity handler's thread,
 * where it logs and passes the list to showDeleteResult.
 */
package com.brametra.mobile.ui.friend;

import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

class DeleteSuccessRunnable implements Runnable {
	final DeleteFriendCallback owner;

	final List friendList;

	DeleteSuccessRunnable(DeleteFriendCallback hcb,
			final List friendList) {
		this.owner = hcb;
		this.friendList = friendList;
	}

	@Override
	public void run() {
		AppLogger.debug("FriendHomeActivity",
				"onMenuItemClick() 删除好友成功……");
		owner.activity.showDeleteResult(friendList);
	}
}

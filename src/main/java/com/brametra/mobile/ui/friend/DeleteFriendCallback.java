/*
 * Bridges the delete-friend request to FriendHomeActivity. Each Callback method wraps its
 * arguments in a runnable (DeleteSuccessRunnable, DeleteFailedRunnable or ShowEmptyViewRunnable),
 * so the activity's views are only touched on that handler's thread.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

// 删除好友回调
class DeleteFriendCallback implements
		Callback<List<FriendHomeInfo>> {
	/**
	 * Each result is posted to activity.handler. onDone shows the progress.
	 */
	final FriendHomeActivity activity;

	DeleteFriendCallback(FriendHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<FriendHomeInfo> friendHomeList) {
		activity.handler
				.post(new DeleteSuccessRunnable(this, friendHomeList));
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		activity.handler.post(new DeleteFailedRunnable(this, errorCode,
				errorMessage));
	}

	@Override
	public void onDone() {
		activity.handler.post(new ShowEmptyViewRunnable(this));
	}

}

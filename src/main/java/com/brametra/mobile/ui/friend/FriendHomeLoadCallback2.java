/*
 * Receives friend-home load results and posts each one to activity.handler. The list goes to
 * onFriendHomesLoaded through SetFriendListRunnable, a failure becomes an error toast, and onDone
 * leads to showProgress(true).
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

class FriendHomeLoadCallback2 implements
		Callback<List<FriendHomeInfo>> {
	final FriendHomeActivity activity;

	FriendHomeLoadCallback2(FriendHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<FriendHomeInfo> friendHomeList) {
		activity.handler.post(new SetFriendListRunnable(this, friendHomeList));
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		activity.handler.post(new ErrorMessageRunnable(this, errorCode, errorMessage));
	}

	@Override
	public void onDone() {
		activity.handler.post(new ShowLoadingRunnable2(this));
	}

}

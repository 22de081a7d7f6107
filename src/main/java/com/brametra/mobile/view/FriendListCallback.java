/*
 * Posts each outcome of the friend-list request to the activity's uiHandler as a runnable, so the
 * activity is touched only on that handler's thread. A successful result hands over the list, a
 * failure hands over the code and message, and completion posts ShowProgressRunnable2.
 */
package com.brametra.mobile.view;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

class FriendListCallback implements Callback<List<FriendHomeInfo>> {

	final ShareVideoActivity activity;

	FriendListCallback(ShareVideoActivity t) {
		activity = t;
	}

	@Override
	public void onDone() {
		activity.uiHandler.post(new ShowProgressRunnable2(this));
	}

	@Override
	public void onFail(int code, String data) {
		activity.uiHandler.post(new ErrorToastRunnable(this, code,
				data));
	}

	@Override
	public void onSuccess(final List<FriendHomeInfo> array) {
		activity.uiHandler.post(new FriendListUpdateRunnable(this, array));
	}
}

package com.brametra.mobile.ui.friend;

import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.user.FriendHomeInfo;

import java.util.List;

/**
 * Forwards each event unchanged to the wrapped callback. That callback must be non-null, which
 * loadFriendHome checks.
 */
final class LoadCallbackForwarder implements Callback<List<FriendHomeInfo>> {
	final Callback callback;

	LoadCallbackForwarder(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(List<FriendHomeInfo> data) {
		callback.onSuccess(data);
	}

	@Override
	public void onFail(int errorCode, String errorMessage) {
		callback.onFail(errorCode, errorMessage);
	}

	@Override
	public void onDone() {
		callback.onDone();
	}
}

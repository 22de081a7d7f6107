/*
 * Shows a load-failure toast on the friend-home activity, with text built by AppErr.getErrMsg from
 * the code and message. FriendHomeLoadCallback2.onFail posts it to the activity handler.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.sdk.model.constant.AppErr;

class ErrorMessageRunnable implements Runnable {

	final FriendHomeLoadCallback2 owner;
	final int errorCode;
	final String errorMessage;

	ErrorMessageRunnable(FriendHomeLoadCallback2 hcb, int errorCode,
			String errorMessage) {
		this.owner = hcb;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		owner.activity.showErrorToast(AppErr.getErrMsg(errorCode, errorMessage));
	}
}

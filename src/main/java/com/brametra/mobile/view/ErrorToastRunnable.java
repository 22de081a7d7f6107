/*
 * Hides the owner activity's progress layout and shows a short toast with the error text from
 * AppErr.getErrMsg, or a fixed fallback text when that lookup is empty; it touches views, so it
 * must run on the UI thread.
 */
package com.brametra.mobile.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;

class ErrorToastRunnable implements Runnable {

	final FriendListCallback owner;
	final int errorCode;
	final String errorMessage;

	ErrorToastRunnable(FriendListCallback friendListCallback, int errorCode, String errorMessage) {
	    super();
	    this.owner = friendListCallback;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
    }

	@Override
	public void run() {
		// quit progress
		owner.activity.progressLayout.setVisibility(View.GONE);
		// toast
		if (TextUtils.isEmpty(AppErr.getErrMsg(errorCode, errorMessage))) {
			Toast.makeText(owner.activity.context, "查询好友家庭列表异常", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.activity.context, AppErr.getErrMsg(errorCode, errorMessage), Toast.LENGTH_SHORT).show();
		}
	}
}

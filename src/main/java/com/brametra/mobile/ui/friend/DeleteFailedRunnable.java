/*
 * Runs on the friend-home activity's handler after a delete fails. It logs the failure and shows a
 * toast whose text AppErr.getErrMsg builds from the error code and message.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.sdk.model.constant.AppErr;

import org.ixvarex.env.app.log.AppLogger;

//删除好友操作失败回调
class DeleteFailedRunnable implements Runnable {

	final DeleteFriendCallback owner;
	final int errorCode;
	final String errorMessage;

	DeleteFailedRunnable(DeleteFriendCallback hcb, int errorCode,
			String errorMessage) {
		this.owner = hcb;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		AppLogger.debug("FriendHomeActivity",
				"onMenuItemClick() 删除好友失败……");
		owner.activity.showErrorToast(AppErr
				.getErrMsg(errorCode, errorMessage));
	}
}

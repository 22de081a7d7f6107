/*
 * Dispatches results for the friend-home detail screen on the handler's thread. What 1000 and
 * 1002, the agree and refuse successes sent by the request threads, go to their activity methods.
 * What 4, 5, 1001 and 1003 hide progress and show the message's error. Other codes are ignored.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;

/** 好友家庭详情界面的消息处理 */
class FriendHomeDetailHandler extends Handler {
	final FriendHomeDetailActivity activity;

	FriendHomeDetailHandler(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.setProgressVisible(false);
			activity.showErrorMessage(msg);
		} else if (msg.what == 5) {
			activity.setProgressVisible(false);
			activity.showErrorMessage(msg);
		} else if (msg.what == 1000) {
			activity.onAgreeInviteSuccess(msg);
		} else if (msg.what == 1002) {
			activity.onRefuseInviteSuccess(msg);
		} else if (msg.what == 1001
				|| msg.what == 1003) {
			activity.setProgressVisible(false);
			activity.showErrorMessage(msg);
		}
	}
}

/*
 * Sends a friend invitation for the HomeInfo fixed at construction. If
 * FriendHomeBiz.isRefreshDue() is true it only shows a toast; otherwise it shows progress and
 * starts the home-info task, which reports to activity.handler.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.user.HomeInfo;

// 受邀请人信息找好了之后，发送好友邀请。
class InviteFriendClickListener implements View.OnClickListener {
	final SearchFriendActivity activity;
	final HomeInfo info;

	InviteFriendClickListener(SearchFriendActivity activity, HomeInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// 邀请过于频繁时提示用户，否则发送邀请请求。
		if (FriendHomeBiz.isRefreshDue()) {
			Toast.makeText(activity.hostActivity, "您邀请好友过于频繁，请稍后再试！",
					Toast.LENGTH_SHORT).show();
		} else {
			activity.setProgressVisible(true);
			FriendHomeBiz.startHomeInfoTask(activity.handler, info);
		}
	}
}

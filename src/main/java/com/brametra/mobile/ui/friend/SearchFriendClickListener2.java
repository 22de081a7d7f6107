/*
 * Opens SearchFriendActivity from the friend-home screen, but only while UserSession reports a
 * login. Otherwise it shows a short toast asking the user to log in and stays on the current
 * screen.
 */
package com.brametra.mobile.ui.friend;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;

//搜索好友操作监听器
class SearchFriendClickListener2 implements View.OnClickListener {
	final FriendHomeActivity activity;

	SearchFriendClickListener2(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isLoggedIn()) {
			Toast.makeText(activity.hostActivity, 
					"您还没有登录，请先登录 ！", Toast.LENGTH_SHORT).show();
		} else {
			Intent clearLocation = new Intent(activity.hostActivity,
					SearchFriendActivity.class);
			activity.startActivity(clearLocation);
		}
	}
}

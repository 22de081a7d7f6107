/*
 * Handles a tap on an add-friend button in a ContactsHomeAdapter row. If
 * FriendHomeBiz.isRefreshDue() is true it only shows a toast; otherwise it hides the keyboard,
 * shows the search screen's progress layout and starts the home-info task for that row.
 */
package com.brametra.mobile.ui.friend;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.AppRuntime;
import com.brametra.sdk.model.user.HomeInfo;

class AddFriendClickListener implements View.OnClickListener {
	final ContactsHomeAdapter owner;
	private int position;

	public AddFriendClickListener(ContactsHomeAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 邀请过于频繁时提示用户，否则发送邀请请求。
		if (FriendHomeBiz.isRefreshDue()) {
			Toast.makeText(owner.context, "您邀请好友过于频繁，请稍后再试！",
					Toast.LENGTH_SHORT).show();
		} else {
			// owner.context is cast to both Activity and SearchFriendActivity, so the cast throws
			// if the adapter has any other host.
			AppRuntime.hideKeyboard((Activity) owner.context);
			((SearchFriendActivity) owner.context).progressLayout
					.setVisibility(View.VISIBLE);
			// position is fixed when the listener is built, so it indexes homeList as that list
			// stands at the moment of the tap.
			HomeInfo homeInfo = owner.homeList.get(position);
			FriendHomeBiz.startHomeInfoTask(owner.handler, homeInfo);
		}
	}
}

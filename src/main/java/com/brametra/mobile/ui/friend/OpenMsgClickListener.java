/*
 * Opens FriendMsgActivity when tapped, building the intent from the host activity and starting it
 * through FriendHomeActivity.
 */
package com.brametra.mobile.ui.friend;

import android.content.Intent;
import android.view.View;

class OpenMsgClickListener implements View.OnClickListener {
	final FriendHomeActivity activity;

	OpenMsgClickListener(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent clearLocation = new Intent(activity.hostActivity,
				FriendMsgActivity.class);
		activity.startActivity(clearLocation);
	}
}

package com.brametra.mobile.ui.friend;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailRefreshClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Loading is shown first. The result comes back through the activity's handler.
		this.activity.showLoading(true);
		FriendHomeBiz.startFriendHomeStringTask(this.activity.handler,
				this.activity.homeId);
	}
}

package com.brametra.mobile.ui.friend;

import android.view.View;

class DetailReloadClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailReloadClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same flow as refresh, but starts loadStringData instead.
		this.activity.showLoading(true);
		FriendHomeBiz.loadStringData(this.activity.handler,
				this.activity.homeId);
	}
}

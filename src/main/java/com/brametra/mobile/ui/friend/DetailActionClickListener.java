/*
 * Forwards a click on the detail screen's action button to the activity's onActionClick.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

/**
 * 详情界面 按钮操作
 */
class DetailActionClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailActionClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onActionClick();
	}
}

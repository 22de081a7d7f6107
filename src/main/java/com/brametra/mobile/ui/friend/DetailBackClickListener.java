/*
 * Routes the detail screen's back button to the activity's finishWithResult.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

/** 详情界面 返回按钮监听 */
class DetailBackClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailBackClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finishWithResult();
	}
}

package com.brametra.mobile.ui.friend;

import android.view.View;

class DetailReloadClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailReloadClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Refuses the invitation; the result comes back through the activity's handler.
		this.activity.setProgressVisible(true);
		FriendHomeBiz.refuseSysMsg(this.activity.handler, this.activity.sysMsg);
	}
}

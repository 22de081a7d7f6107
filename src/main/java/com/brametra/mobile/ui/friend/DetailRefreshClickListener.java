package com.brametra.mobile.ui.friend;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
	final FriendHomeDetailActivity activity;

	DetailRefreshClickListener(FriendHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Asks first; the delete result comes back through FriendHomeLoadCallback.
		this.activity.showDeleteMenu();
	}
}

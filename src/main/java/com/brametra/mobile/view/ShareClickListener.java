package com.brametra.mobile.view;

import android.view.View;

/**
 * Passes the clicked view on to shareMessage2.
 */
class ShareClickListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;
	
	ShareClickListener(ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}
	
	@Override
	public void onClick(View paramView) {
		activity.shareMessage2(paramView);
	}
}

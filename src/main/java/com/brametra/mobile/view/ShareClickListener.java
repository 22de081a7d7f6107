/*
 * Click handler bound at construction to one ShareVideoActivity, which receives every click it
 * handles.
 */
package com.brametra.mobile.view;

import android.view.View;

/**
 * Passes the clicked view on to shareMessage.
 */
class ShareClickListener implements View.OnClickListener {
	
	final ShareVideoActivity activity;
	
	ShareClickListener(ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}
	
	@Override
	public void onClick(View paramView) {
		activity.shareMessage(paramView);
	}
}

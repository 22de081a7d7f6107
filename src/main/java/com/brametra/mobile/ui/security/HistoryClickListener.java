/*
 * On click, asks the history activity to load the device history from the server again.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

/** 重新尝试加载历史的监听器 */
class HistoryClickListener implements View.OnClickListener {
	final SecurityDevHistoryActivity activity;
	
	HistoryClickListener(SecurityDevHistoryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshFromServer();
	}
	
}

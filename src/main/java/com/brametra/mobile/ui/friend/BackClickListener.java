/*
 * Closes FriendHomeActivity when its back button is tapped, logging the exit first.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 后退按钮响应事件监听器。
 */
class BackClickListener implements View.OnClickListener {
	final FriendHomeActivity activity;

	BackClickListener(FriendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppLogger.debug("FriendHomeActivity",
				"back_btn.onClick() 退出  ");
		activity.finish();
	}
}

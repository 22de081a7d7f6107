/*
 * Closes FiltrateVideoActivity when the back button is clicked, logging a debug line first.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class BackClickListener implements View.OnClickListener {
	BackClickListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppLogger.debug("FiltrateVideoActivity", "back_btn.onClick() 退出  ");
		activity.finish();
	}

	/**
	 * The activity this button closes.
	 */
	final FiltrateVideoActivity activity;
}

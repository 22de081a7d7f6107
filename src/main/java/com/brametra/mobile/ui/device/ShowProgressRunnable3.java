package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 显示进度条
 */
class ShowProgressRunnable3 implements Runnable{
	final InfraredDevDetailActivity activity;
	ShowProgressRunnable3(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}
	
	@Override
	public void run() {
		AppLogger.debug(InfraredDevDetailActivity.TAG, "SHOW PROGRESS BAR");
		// Touches a view, so this must run on the UI thread; it makes the progress view visible.
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
	}
}

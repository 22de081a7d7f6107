/*
 * Runnable that logs, then sets the device detail activity's progress view to GONE through
 * ViewUtil.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 隐藏进度条的run
 */
class HideProgressRunnable3 implements Runnable{
	final InfraredDevDetailActivity activity;
	HideProgressRunnable3(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}
	
	@Override
	public void run() {
		AppLogger.debug(InfraredDevDetailActivity.TAG, "HIDE PROGRESS BAR");
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
	}
}

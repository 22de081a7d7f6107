/*
 * Runs once the video surface exists and connects the pages only if pageCount already holds the
 * channel count.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * The video surface is ready: when the channel count is already known, the pages are connected.
 * Otherwise DeviceCountRunnable connects them once the count arrives.
 */
class SurfaceCreatedRunnable implements Runnable {
	final LejiaCameraActivity activity;

	SurfaceCreatedRunnable(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Zero means the count has not arrived yet; in that case DeviceCountRunnable hides the
		// progress view and connects the pages later.
		if (activity.pageCount > 0) {
			ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
			activity.connectVideos();
		}
	}
}

/*
 * Sets the full-screen playback layout to GONE and does nothing else; scheduling and cancelling it
 * are left to LejiaCameraActivity.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * Hides the full-screen playback bar after the auto-hide delay.
 */
class HideControlsRunnable implements Runnable {
	final LejiaCameraActivity activity;

	HideControlsRunnable(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.fullScreenPlaybackLayout, View.GONE);
	}
}

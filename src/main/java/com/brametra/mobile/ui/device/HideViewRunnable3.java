/*
 * When run, hides the activity's progress view by setting it to GONE through the view utility.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewRunnable3 implements Runnable {
	final WhiteLEDControlActivity activity;

	HideViewRunnable3(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
	}
};

/*
 * When run, shows the activity's progress view by setting it to VISIBLE through the view utility.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewRunnable2 implements Runnable {
	final WhiteLEDControlActivity activity;

	ShowViewRunnable2(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView,
				View.VISIBLE);
	}
};

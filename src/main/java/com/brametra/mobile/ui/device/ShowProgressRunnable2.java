/*
 * Counterpart of HideProgressRunnable2: when run, it sets the activity's progress view to VISIBLE
 * through ViewUtil.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable2 implements Runnable {
	final ConstantTempHumiControlActivity activity;

	ShowProgressRunnable2(
			ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
	}
}

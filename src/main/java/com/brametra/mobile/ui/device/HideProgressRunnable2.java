/*
 * Sets the activity's progress view to GONE through ViewUtil when run, so posting it to a handler
 * keeps the view change on that handler's thread.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable2 implements Runnable {
	final ConstantTempHumiControlActivity activity;

	HideProgressRunnable2(
			ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
	}
}

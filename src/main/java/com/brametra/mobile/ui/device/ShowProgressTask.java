/*
 * Runnable that shows the activity's progress view; views are touched here, so it must run on the
 * UI thread.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressTask implements Runnable {
	final DeviceDetailBaseActivity owner;

	ShowProgressTask(DeviceDetailBaseActivity a) {
		owner = a;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(owner.progressView, View.VISIBLE);
	}
}

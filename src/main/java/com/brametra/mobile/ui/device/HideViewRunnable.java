/*
 * Same as HideProgressRunnable2 but for any DeviceDetailBaseActivity: running it sets the owner's
 * progress view to GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewRunnable implements Runnable {
	final DeviceDetailBaseActivity owner;

	HideViewRunnable(DeviceDetailBaseActivity owner2) {
		this.owner = owner2;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(owner.progressView, View.GONE);
	}
}

/*
 * Posted via mainHandler to hide the smart-remote fragment's progress view; 8 is View.GONE.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable implements Runnable {
	final ConfigureSmartRcFragment fragment;

	HideProgressRunnable(ConfigureSmartRcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(fragment.progressView, 8);
	}
}

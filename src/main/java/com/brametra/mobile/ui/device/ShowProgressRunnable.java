/*
 * Posted via mainHandler to show the smart-remote fragment's progress view; 0 is View.VISIBLE.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable implements Runnable {
	final ConfigureSmartRcFragment fragment;

	ShowProgressRunnable(ConfigureSmartRcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(fragment.progressView, 0);
	}
}

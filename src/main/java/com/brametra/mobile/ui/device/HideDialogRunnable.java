/*
 * Runs on the handler's thread when a mode delete starts and shows the activity's loading
 * indicator.
 */
package com.brametra.mobile.ui.device;

class HideDialogRunnable implements Runnable {
	final LEDModeListCallback listener;

	HideDialogRunnable(LEDModeListCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.showLoading();
	}
}

/*
 * Shows the activity's progress indicator; FiltrateCallback posts it when a load starts.
 */
package com.brametra.mobile.ui.video;

class ShowLoadingRunnable implements Runnable {
	ShowLoadingRunnable(FiltrateCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.showProgress(true);
	}

	final FiltrateCallback listener;
}

/*
 * Runnable that calls LejiaCameraActivity.onSearchFinished, so that call can be posted to a
 * thread's queue.
 */
package com.brametra.mobile.ui.security;

class RefreshTask implements Runnable {
	final LejiaCameraActivity activity;
	
	RefreshTask(LejiaCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.onSearchFinished();
	}
}

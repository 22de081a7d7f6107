/*
 * Posted on going offline; redraws the activity's video adapter, skipping the call when no adapter
 * exists yet.
 */
package com.brametra.mobile.ui.video;

class NotifyDataChangedSecondRunnable implements Runnable {
	NotifyDataChangedSecondRunnable(FiltrateDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (this.listener.activity.videoAdapter != null) {
			this.listener.activity.videoAdapter.notifyDataSetChanged();
		}
	}

	final FiltrateDataListener listener;
}

/*
 * Tells the activity's video adapter its data changed; does nothing when the adapter is still
 * null.
 */
package com.brametra.mobile.ui.video;

class NotifyDataChangedRunnable implements Runnable {
	NotifyDataChangedRunnable(FiltrateDataListener listener) {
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

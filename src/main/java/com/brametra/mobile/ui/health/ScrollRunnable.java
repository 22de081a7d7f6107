/*
 * Clears the fragment's moveTag, then scrolls the host activity's scroll container to the saved
 * window location. The host must be a HealthRecordActivity, or the cast throws.
 */
package com.brametra.mobile.ui.health;

class ScrollRunnable implements Runnable {

	final ScrollOnLayoutListener listener;
	final int[] location;

	ScrollRunnable(ScrollOnLayoutListener listener, int[] location) {
		this.listener = listener;
		this.location = location;
	}

	@Override
	public void run() {
		listener.fragment.moveTag = "";
		HealthRecordActivity activity = (HealthRecordActivity) listener.fragment.getActivity();
		activity.scrollContainer.scrollTo(location[0], location[1]);
	}
}

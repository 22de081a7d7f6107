/*
 * Removes the recorded ranges from both timeline views by passing null, then asks each one to
 * redraw; because it touches views it runs on the main thread.
 */
package com.brametra.mobile.ui.security;

/**
 * Empties both timelines before a new recording search.
 */
class ClearTimelineRunnable implements Runnable {
	final LejiaCameraActivity activity;

	ClearTimelineRunnable(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timelineSelector.setTimeDurations(null);
		activity.fullScreenTimeline.setTimeDurations(null);
		activity.timelineSelector.invalidate();
		activity.fullScreenTimeline.invalidate();
	}
}

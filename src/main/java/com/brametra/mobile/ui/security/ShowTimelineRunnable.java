/*
 * Only invalidates both timeline views so they redraw ranges that are already set; it sets no data
 * itself.
 */
package com.brametra.mobile.ui.security;

/**
 * Redraws both timelines once the recorded ranges are set.
 */
class ShowTimelineRunnable implements Runnable {
	final LejiaCameraActivity activity;

	ShowTimelineRunnable(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timelineSelector.invalidate();
		activity.fullScreenTimeline.invalidate();
	}
}

/*
 * Listener on the normal timeline: it copies the picked time to fullScreenTimeline and restarts
 * playback, the mirror of PlaybackTimeChangeListener.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.view.TimeOfDay;
import com.brametra.mobile.view.TimeSelectedListener;

/**
 * A time picked on the normal timeline: the full-screen timeline follows, and playback restarts
 * there.
 */
class TimelineChangeListener implements TimeSelectedListener {
	final LejiaCameraActivity activity;

	TimelineChangeListener(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(TimeOfDay newTime) {
		// Set before playback restarts so that both timelines show the same time.
		activity.fullScreenTimeline.setSelectedTime(newTime);
		activity.startPlayback();
	}
}

/*
 * Listener on the full-screen timeline that copies the picked time to timelineSelector and then
 * restarts playback from it.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.view.TimeOfDay;
import com.brametra.mobile.view.TimeSelectedListener;

/**
 * A time picked on the full-screen timeline: the normal timeline follows, and playback restarts
 * there.
 */
class PlaybackTimeChangeListener implements TimeSelectedListener {
	final LejiaCameraActivity activity;

	PlaybackTimeChangeListener(LejiaCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeSelected(TimeOfDay newTime) {
		// Keeps the two timelines in step; TimelineChangeListener does the same in the other
		// direction.
		activity.timelineSelector.setSelectedTime(newTime);
		activity.startPlayback();
	}
}

/*
 * Updates the time label and playback seek bar from the current sound, then reposts itself until
 * there is no sound, the activity is destroyed, or no time is left.
 */
package com.brametra.mobile.ui.device;

import org.ixvarex.timeutil.DateUtils;

class PlaybackProgressUpdater implements Runnable {
	private final SpeakerControlActivity activity;

	PlaybackProgressUpdater(SpeakerControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.device.current_xmly_sound == null || activity.destroyed){
			return;
		}
		long timeLeft = activity.device.current_xmly_sound.getTimeLeftMillis();
		if(timeLeft <= 0){
			return;
		}
		// The delay is the sub-second remainder of the time left, e.g. 4350 ms left gives a 350 ms
		// delay.
		long nextTipDelay = timeLeft % 1000;
		long currPos = activity.device.current_xmly_sound.getCurrPos();
		activity.currentTimeView.setText(DateUtils.formatDuration(currPos));
		activity.progressSeekBar.setProgress((int)currPos);
		activity.progressHandler.postDelayed(activity.progressUpdater, nextTipDelay);
	}
}

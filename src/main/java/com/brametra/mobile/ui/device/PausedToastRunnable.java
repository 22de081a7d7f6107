/*
 * Shows a short pause toast through the activity's context, then hides progress;
 * PausePlaybackCallback runs it on the UI thread.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PausedToastRunnable implements Runnable {
	private final PausePlaybackCallback parent;

	PausedToastRunnable(PausePlaybackCallback outterThis) {
		this.parent = outterThis;
	}

	@Override
    public void run(){
		Toast.makeText(parent.activity.context, "暂停播放", Toast.LENGTH_SHORT).show();
		parent.activity.hideProgress();
	}
}

/*
 * Hides progress and shows errMsg as a short toast; PausePlaybackCallback posts it to the UI
 * thread when the pause command fails.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlaybackErrorToastRunnable implements Runnable {
	private final PausePlaybackCallback parent;
	private final String errMsg;

	PlaybackErrorToastRunnable(PausePlaybackCallback outterThis, String errMsg) {
		this.parent = outterThis;
		this.errMsg = errMsg;
    }

	@Override
    public void run(){
		this.parent.activity.hideProgress();
		Toast.makeText(parent.activity.context, this.errMsg, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Receives the callbacks of a pause command. onFinish shows progress, while onStart and onError
 * post toast runnables to the UI thread that also hide progress; onError passes errMsg and ignores
 * errCode.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PausePlaybackCallback implements ResultListener{
	final SpeakerControlActivity activity;
	
	PausePlaybackCallback(SpeakerControlActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		//提示结果
		activity.runOnUiThread(new PausedToastRunnable(this));
	}

	@Override
	public void onError(int errCode, String errMsg) {
		activity.runOnUiThread(new PlaybackErrorToastRunnable(this, errMsg));
	}

	@Override
	public void onFinish() {
		activity.showProgress();
	}
}

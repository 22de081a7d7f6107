/*
 * Reports the outcome of a seek sent from VolumeSeekBarListener. onFinish shows progress, while
 * onStart and onError hide it and post either a success toast or an error-message toast to the
 * activity's UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

class PlaybackProgressCallback implements ResultListener {
	private final VolumeSeekBarListener listener;

	PlaybackProgressCallback(VolumeSeekBarListener outterThis) {
		this.listener = outterThis;
	}

	@Override
	public void onStart() {
		listener.activity.hideProgress();
		listener.activity.runOnUiThread(new ProgressSuccessRunnable(this));
	}
	
	@Override
	public void onError(int errCode, String errMsg) {
		listener.activity.hideProgress();
		listener.activity.runOnUiThread(new ProgressErrorRunnable(this, errMsg));
	}

	@Override
	public void onFinish() {
		listener.activity.showProgress();
	}
}

/*
 * Handles a set-volume command from the seek bar. onFinish shows progress, onStart records the new
 * volume and hides progress, and onError posts VolumeErrorToastRunnable to the UI thread.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.WiseDev;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.callback.ResultListener;

class VolumeCommandCallback implements ResultListener{
	final VolumeSeekBarListener listener;
	private final int volume;
	
	VolumeCommandCallback(VolumeSeekBarListener listener, int volume){
		this.listener = listener;
		this.volume = volume;
	}
	
	@Override
	public void onStart() {
		listener.activity.device.curr_volumn = volume;
		// The speaker held by WiseDevMgr gets the same volume, so later lookups through it return
		// the new value; if no speaker is found there, this step is skipped.
		WiseDev speaker = WiseDevMgr.findSpeakerById(listener.activity.device.dev_id);
		if(speaker != null){
			speaker.curr_volumn = volume;
		}
		listener.activity.hideProgress();
	}
	
	@Override
	public void onError(int errCode, String errMsg) {
		listener.activity.runOnUiThread(new VolumeErrorToastRunnable(this, errMsg));
	}

	@Override
	public void onFinish() {
		listener.activity.showProgress();
	}
}

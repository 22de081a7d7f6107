/*
 * Handles a tap on a speaker's music status: after the canOperate(1) gate, it logs the current
 * music_status and asks the owner to toggle playback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.model.user.WiseDev;

import org.ixvarex.env.app.log.AppLogger;

class SpeakerStatusClickListener implements View.OnClickListener {
	final DeviceCenterAdapter owner;
	final WiseDev dev;
	
	SpeakerStatusClickListener(DeviceCenterAdapter owner, WiseDev dev){
		this.owner = owner;
		this.dev = dev;
	}
	@Override
	public void onClick(View view) {
		if (!this.owner.canOperate(1)) {
    		return;
    	}

		// The status is logged before the toggle, so the log shows the state the toggle starts
		// from.
		AppLogger.info("DeviceCenterAdapter", "当前音箱["+this.dev.dev_name+"]的状态music_status=" + this.dev.music_status);
		this.owner.toggleMusic(dev);
	}
}

/*
 * Sends the device's new name and location through WiseDeviceBiz, then hands the result to
 * RenameResultRunnable2 via the activity's mainHandler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.WiseDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class RenameDeviceTask implements Runnable {
	final SpeakerControlActivity activity;
	final String newName;
	final String newLocate;

	RenameDeviceTask(SpeakerControlActivity outterThis, String newName, String newLocate) {
		this.activity = outterThis;
		this.newName = newName;
		this.newLocate = newLocate;
	}

	@Override
    public void run(){
		// The call returns its BizRet directly, so run waits for it. Posting to mainHandler moves
		// the UI updates onto that handler's looper.
		final BizRet result = WiseDeviceBiz.modifyWiseDevice(UserSession.getUserInfo(),
				activity.device.dev_id, newName, newLocate);
		activity.mainHandler.post(new RenameResultRunnable2(this, result));
    }
}

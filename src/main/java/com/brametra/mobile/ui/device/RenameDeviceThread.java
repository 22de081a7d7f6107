/*
 * Runnable that sends the LED device's new name and location through the device business layer. It
 * then posts the result to the activity's handler for the UI update.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class RenameDeviceThread implements Runnable {
	final WhiteLEDControlActivity activity;
	final String name;
	final String locate;

	RenameDeviceThread(WhiteLEDControlActivity activity, String name, String locate) {
		super();
		this.activity = activity;
		this.name = name;
		this.locate = locate;
	}

	@Override
	public void run() {
		// Local fields change only in the posted runnable, and only if this call succeeds.
		BizRet ret = DumbDeviceBiz.modDumbDevice(UserSession.getCurrent(), activity.device.dev_id, name, locate);

		activity.handler.post(new RenameDeviceResultRunnable2(this, ret));
	}
}

/*
 * Performs a rename request. It sends the new name and location for the activity's device through
 * DumbDeviceBiz with the current user info, then posts RenameResultRunnable with the result to the
 * activity's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.DumbDeviceBiz;
import com.brametra.sdk.model.common.BizRet;

class RenameDeviceRunnable implements Runnable {
	final ConstantTempHumiControlActivity activity;
	final String name;
	final String locate;

	RenameDeviceRunnable(
			ConstantTempHumiControlActivity activity2, String name2, String locate) {
		this.activity = activity2;
		this.name = name2;
		this.locate = locate;
	}

	@Override
	public void run() {
		BizRet result = DumbDeviceBiz.modDumbDevice(
				UserSession.getUserInfo(), activity.device.dev_id, name, locate);
		activity.handler.post(new RenameResultRunnable(this, result));
	}
}

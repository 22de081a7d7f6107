/*
 * Carries delete progress to the LED control screen. It shows loading when deletion starts and
 * posts the finished result to the activity's handler as a runnable.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class WhiteLEDDeleteDeviceLoadCallback implements DataLoadCallback {
	final WhiteLEDDeleteDeviceClickListener owner;

	WhiteLEDDeleteDeviceLoadCallback(WhiteLEDDeleteDeviceClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDataLoadStart() {
		owner.activity.showLoading();
	}

	@Override
	public void onDataLoadFinished(BizRet ret) {
		owner.activity.handler.post(new WhiteLEDDeleteDeviceResultRunnable(this, ret));
	}
}

/*
 * Load callback for deleting a device. It shows progress on start; on finish it hides progress
 * directly, then posts DeleteResultRunnable to the activity's handler to act on the result.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeviceDataLoadCallback implements DataLoadCallback {
	final ConstantTempHumiControlActivity activity;

	DeviceDataLoadCallback(ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onDataLoadFinished(BizRet result) {
		activity.hideProgress();
		activity.handler.post(new DeleteResultRunnable(this, result));
	}

	@Override
	public void onDataLoadStart() {
		activity.showProgress();
	}
}

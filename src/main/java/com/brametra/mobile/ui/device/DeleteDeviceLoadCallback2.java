/*
 * Carries delete progress back to the touch switch screen. It shows loading when the delete starts
 * and posts the result to the activity's handler as a runnable.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceLoadCallback2 implements DataLoadCallback {
	final DeleteDeviceClickListener4 parent;

	DeleteDeviceLoadCallback2(DeleteDeviceClickListener4 parent) {
		this.parent = parent;
	}

	@Override
	public void onDataLoadStart() {
		parent.activity.showLoading();
	}

	@Override
	public void onDataLoadFinished(BizRet ret) {
		parent.activity.handler.post(new DeleteDeviceResultRunnable4(this, ret));
	}
}

/*
 * Progress callback for a delete request started by DeleteDeviceClickListener. It shows the
 * activity's progress when loading starts, and hands the finished result to
 * DeleteDeviceResultRunnable through the activity's handler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class DeleteDeviceCallback implements DataLoadCallback {
	final DeleteDeviceClickListener parent;

	DeleteDeviceCallback(DeleteDeviceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDataLoadFinished(BizRet result) {
		parent.activity.handler.post(new DeleteDeviceResultRunnable(this, result));
	}

	@Override
	public void onDataLoadStart() {
		parent.activity.showProgress();
	}
}

/*
 * Bridges a delete-device load to SpeakerControlActivity: progress is shown when loading starts,
 * and the finished result goes to DeleteDeviceResultRunnable22 on the UI thread along with the
 * popup it must dismiss.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceLoadCallback implements DataLoadCallback {
	final SpeakerControlActivity activity;
	final StyledDialog popup;

	DeleteDeviceLoadCallback(SpeakerControlActivity activity, StyledDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onDataLoadFinished(final BizRet result) {
		activity.runOnUiThread(new DeleteDeviceResultRunnable22(this, result));
	}

	@Override
	public void onDataLoadStart() {
		activity.showProgress();
	}
}

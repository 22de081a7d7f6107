/*
 * Bridges the SDK's load callback to a device detail activity: the start shows the activity's
 * progress indicator, and the finished result is posted to the UI thread inside a
 * DeleteResultTask.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.DataLoadCallback;

class ActivityDataLoadCallback implements DataLoadCallback {

	final DeviceDetailBaseActivity activity;

	ActivityDataLoadCallback(DeviceDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataLoadFinished(BizRet result) {
		// 在界面线程处理加载结果
		activity.runOnUiThread(new DeleteResultTask(this, result));
	}

	@Override
	public void onDataLoadStart() {
		activity.showProgress();
	}
}

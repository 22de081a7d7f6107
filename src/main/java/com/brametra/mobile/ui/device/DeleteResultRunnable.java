/*
 * Applies a delete result posted by DeviceDataLoadCallback. Success is passed to the activity's
 * onDeleteSuccess; failure shows a short toast with the result's error code but not its message.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteResultRunnable implements Runnable {
	final DeviceDataLoadCallback callback;
	final BizRet result;

	DeleteResultRunnable(
			DeviceDataLoadCallback callback2, BizRet result) {
		this.callback = callback2;
		this.result = result;
	}

	@Override
	public void run() {
		if (result.is_ok()) {
			callback.activity.onDeleteSuccess();
		} else {
			Toast.makeText(
					callback.activity.context,
					"删除设备失败(" + result.m_biz_code + ")",
					Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Applies a delete result on the handler's thread. It always hides loading first, then closes the
 * screen on success or shows a toast with the business code on failure.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable4 implements Runnable {
	final DeleteDeviceLoadCallback2 callback;
	final BizRet ret;

	DeleteDeviceResultRunnable4(DeleteDeviceLoadCallback2 callback, BizRet ret) {
		this.callback = callback;
		this.ret = ret;
	}

	@Override
	public void run() {
		callback.parent.activity.hideLoading();
		if (ret.is_ok()) {
			callback.parent.activity.finish();
		} else {
			Toast.makeText(callback.parent.context,
					"删除设备失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT)
					.show();
		}
	}
}

/*
 * Applies a delete result on the handler's thread. It hides loading first, then finishes the LED
 * screen on success or shows a toast with the business code on failure.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class WhiteLEDDeleteDeviceResultRunnable implements Runnable {
	final WhiteLEDDeleteDeviceLoadCallback callback;
	final BizRet ret;

	WhiteLEDDeleteDeviceResultRunnable(WhiteLEDDeleteDeviceLoadCallback callback, BizRet ret) {
		this.callback = callback;
		this.ret = ret;
	}

	@Override
	public void run() {
		callback.owner.activity.hideLoading();
		if (ret.is_ok()) {
			callback.owner.activity.finish();
		} else {
			Toast.makeText(callback.owner.context, "删除设备失败(" + ret.m_biz_code + ")", Toast.LENGTH_SHORT).show();
		}
	}
}

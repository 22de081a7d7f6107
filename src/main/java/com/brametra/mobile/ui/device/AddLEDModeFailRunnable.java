/*
 * Reports a failed mode push on the handler's thread. It hides the loading indicator, then shows a
 * toast with the mode name and the business code from the returned BizRet.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class AddLEDModeFailRunnable implements Runnable {
	final AddLEDModeThread thread;
	final BizRet ret;

	AddLEDModeFailRunnable(AddLEDModeThread thread, BizRet ret) {
		this.thread = thread;
		this.ret = ret;
	}

	@Override
	public void run() {
		thread.activity.hideLoading();

		final String errMsg = "添加模式[" + thread.mode.name + "]失败("
				+ ret.m_biz_code + ")";
		Toast.makeText(thread.activity.context, errMsg, Toast.LENGTH_SHORT)
				.show();
	}
}

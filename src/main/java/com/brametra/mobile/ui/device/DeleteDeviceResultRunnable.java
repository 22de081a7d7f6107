/*
 * Final step of a device deletion, run on the activity's handler. It hides progress, then closes
 * the activity on success, or shows a toast with the error code and message on failure.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable implements Runnable {
	final DeleteDeviceCallback parent;
	final BizRet result;

	DeleteDeviceResultRunnable(
			DeleteDeviceCallback parent, BizRet result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		parent.parent.activity.hideProgress();
		if (result.is_ok()) {
			parent.parent.activity.finish();
		} else {
			ToastUtil.showToast("\u5220\u9664\u8bbe\u5907\u5931\u8d25(" + result.m_biz_code + ")" + result.m_biz_msg);
		}
	}
}

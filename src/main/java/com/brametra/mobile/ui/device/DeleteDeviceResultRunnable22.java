/*
 * Handles the delete-device result from DeleteDeviceLoadCallback in the same way as
 * DeleteDeviceResultRunnable2, reading the activity and popup from that callback.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable22 implements Runnable {
	private final BizRet result;
	private final DeleteDeviceLoadCallback callback;

	DeleteDeviceResultRunnable22(DeleteDeviceLoadCallback callback, BizRet bizRet) {
		this.callback = callback;
		this.result = bizRet;
    }

	@Override
    public void run(){
		callback.activity.hideProgress();
		// The connection-error check comes before is_ok, so it decides which of the two toasts a
		// result gets.
		if(result.isHttpConnErr()){
			ToastUtil.show("网络异常(" + result.m_biz_code + ")，请稍后再试");
		}else if(!result.is_ok()){
			ToastUtil.show("删除设备失败(" + result.m_biz_code + ")");
		}else{
			callback.activity.finish();
		}
		callback.popup.dismiss();
	}
}

/*
 * Reports a delete-device result on the owner's activity: progress is hidden, then a connection
 * error or a failed result shows a toast with m_biz_code, while success finishes the activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.model.common.BizRet;

class DeleteDeviceResultRunnable2 implements Runnable {
	private final BizRet result;
	private final DeviceDataLoadCallback2 owner;

	DeleteDeviceResultRunnable2(DeviceDataLoadCallback2 outterThis, BizRet bizRet) {
		this.owner = outterThis;
		this.result = bizRet;
    }

	@Override
    public void run(){
    	owner.activity.hideProgress();
        if(result.isHttpConnErr()){
        	ToastUtil.show("网络异常(" + result.m_biz_code + ")，请稍后再试");
        }else if(!result.is_ok()){
        	ToastUtil.show("删除设备失败(" + result.m_biz_code + ")");
        }else{
        	owner.activity.finish();
        }
        // The owner's dialog is dismissed on every path, failures included.
        owner.dialog.dismiss();
    }
}

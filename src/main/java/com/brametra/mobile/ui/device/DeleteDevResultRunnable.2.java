package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;

class DeleteDevResultRunnable implements Runnable{
	final BizRet result;
	final DeleteDevCallback callback;
	DeleteDevResultRunnable(DeleteDevCallback owner, BizRet result){
		this.callback = owner;
		this.result = result;
	}
	
	@Override
	public void run() {			
		// Success closes the control screen. Failure shows the error code and keeps the screen
		// open.
		if (result.is_ok()) {
			callback.owner.activity.finish();
		} else {
			Toast.makeText(callback.owner.context, "删除设备失败(" + result.m_biz_code + ")", Toast.LENGTH_SHORT).show();
		}
	}
}

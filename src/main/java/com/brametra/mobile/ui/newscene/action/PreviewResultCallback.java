/*
 * Receives the reply to a preview command and carries it to the fragment's handler as message
 * 1002. AirConditionerHandlerCallback then calls showResult, which toasts the business code on
 * failure and always hides the progress layout.
 */
package com.brametra.mobile.ui.newscene.action;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.ResultCallback;
import com.brametra.sdk.model.common.BizRet;

class PreviewResultCallback implements ResultCallback {
	
	private BizRet result;
	
	final AirConditionerActionFragment fragment;
	
	PreviewResultCallback(AirConditionerActionFragment fragment) {
		this.fragment = fragment;
	}

	public void showResult() {
		// The local String shadows the field, so the code is read through this.result.
		if (!result.is_ok()) {
			String result = "操作失败（" + this.result.m_biz_code + "）";
			
			Toast.makeText(fragment.context, result, Toast.LENGTH_SHORT).show();
		}
		
		//hide progressbar
		fragment.progressLayout.setVisibility(View.GONE);
	}
	
	//回调函数，结果通过Handler转到界面线程处理
	@Override
	public void onBizResult(BizRet result) {
		// The result must be stored before the message is sent, because showResult reads it on the
		// handler's thread.
		this.result = result;
		
		final Message m = fragment.handler.obtainMessage(1002, this);
		fragment.handler.sendMessage(m);
	}
}

/*
 * Shows the outcome of clearing an alarm: a network or business error becomes a toast, while
 * success stops the alarm animation and hides the clear button.
 */
package com.brametra.mobile.ui.security;

import android.view.View;
import android.widget.Toast;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ViewUtil;

class DevStateResultTask implements Runnable {
	final DevStateFetchTask task;
	final BizRet result;
	
	DevStateResultTask(DevStateFetchTask task, BizRet result){
		this.task = task;
		this.result = result;
	}
	
	public void run(){
		if( result.isHttpConnErr() ){
			Toast.makeText(task.activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}else if( !result.is_ok() ){
			Toast.makeText(task.activity.context, 
					("操作异常("+result.m_biz_code+")"), Toast.LENGTH_SHORT).show();
		}else{
			task.activity.activeBg.setRunning(false);
			ViewUtil.setVisibilityIfChanged(task.activity.clearButton, View.GONE);
		}
		
		// Called after every branch, so the progress view goes away whatever the result.
		task.activity.hideProgress();
	}
}

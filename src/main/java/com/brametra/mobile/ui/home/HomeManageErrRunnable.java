/*
 * Hides the activity's progress indicator after a home-management failure and toasts the message
 * AppErr derives from errCode, using errMsg as fallback. The toast is skipped when that message is
 * empty. It touches views, so it must run on the main thread.
 */
package com.brametra.mobile.ui.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.model.constant.AppErr;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 出错时:
 * 1.关闭等待对话框
 * 2.显示提示信息
 * 
 * */
class HomeManageErrRunnable implements Runnable{

	final MemberListLoadCallback presenter;
	final int errCode;
	final String errMsg;
	
	HomeManageErrRunnable(MemberListLoadCallback presenter, int errCode, String errMsg){
		this.presenter = presenter;
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	
	@Override
	public void run() {
		presenter.activity.setProgressVisible(false);
		String msg = AppErr.getErrMsg(errCode, errMsg);
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(presenter.activity.hostActivity, msg, Toast.LENGTH_SHORT).show();
		}
		AppLogger.info("HomeManageActivity", "-----------onErr------------");
	}
	
}//end class

/*
 * Runs a user-to-device binding request off the UI thread and reports the outcome to a Handler.
 * The request uses the signed-in user from UserSession. On success it posts message 3019 with
 * fixed text; otherwise it posts 3020 with text that includes the server's m_biz_code.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class BindUserThread extends Thread {
	final BloodPressureMonitorPopWin owner;
	
	final String userId;
	
	final int bindType;
	
	final int bindMode;
	
	final Handler handler;

	/**
	 * userId, bindType and bindMode are forwarded unchanged, in this order, to setUserControlDev.
	 */
	BindUserThread(BloodPressureMonitorPopWin owner, String userId, int bindType, int bindMode, Handler handler){
		super();
		this.owner = owner;
		this.userId = userId;
		this.bindType = bindType;
		this.bindMode = bindMode;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		BizRet ret = UserControlDevBiz.setUserControlDev(UserSession.getCurrentUser(), userId, bindType, bindMode);
		// Both branches take their message from the same handler, so handleMessage runs on that
		// handler's thread, not on this worker thread.
		if(ret.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 3019;
			msg.obj = "设备绑定用户成功";
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3020;
			msg.obj = "设备绑定用户出现问题(" + ret.m_biz_code + ")！";
			handler.sendMessage(msg);
		}
	}
}

/*
 * Background worker that binds a chosen family member to one channel of a device through
 * UserControlDevBiz, then reports the outcome to a Handler that shows it on the UI thread.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

class BindUserThread extends Thread {

	final FamilyMemberSelectCallback owner;
	final FamilyMemberInfo member;
	final Handler handler;
	
	BindUserThread(FamilyMemberSelectCallback owner, FamilyMemberInfo member, Handler handler) {
		this.owner = owner;
		this.member = member;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		// Blocking call run off the UI thread, using the session user, the member's user_id, and
		// the device id and channel held by the selecting callback.
		BizRet br = UserControlDevBiz.setUserControlDev(UserSession.getUserInfo(), member.user_id, owner.device.dev_id, owner.channel);

		AppLogger.debug(BloodPressureConfigureFragment.TAG,"chooseUser() " + br.m_biz_msg);

		if (br.is_ok()) {
			Message msg = handler.obtainMessage();
			// 3019 and 3020 are the codes FamilyMemberSelectHandler matches to toast the text in
			// obj.
			msg.what = 3019;
			msg.obj = "设备绑定用户成功";
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3020;
			msg.obj = br.m_biz_msg + "(" + br.m_biz_code + ")！";
			handler.sendMessage(msg);
		}
	}

}

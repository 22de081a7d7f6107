/*
 * Fetches the current user's health-record member list on a lower-priority thread. It posts the
 * list object as what 0, or on failure what 3 with an error text from AppErr.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class LoadMembersThread extends Thread {

	final Handler handler;

	LoadMembersThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		UserInfo user = UserSession.getCurrentUser();
		BizRet ret = HealthDataBiz.getHealthRecordInfo(user);
		if (ret.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = ret.m_biz_object;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			// The text uses the result code and falls back to the given message.
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "查询健康档案数据异常，请稍后再试！");
			handler.sendMessage(msg);
		}
	}

}

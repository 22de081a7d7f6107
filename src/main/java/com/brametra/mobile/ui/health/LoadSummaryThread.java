/*
 * Fetches one member's ear-temperature data for the current user on a lower-priority thread. It
 * posts the result object as what 0, or what 3 with no payload if the call fails.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class LoadSummaryThread extends Thread {

	final String memberId;
	final Handler handler;

	LoadSummaryThread(String user_id, Handler handler) {
		this.memberId = user_id;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		UserInfo user = UserSession.getCurrentUser();
		BizRet ret = HealthDataBiz.getEarTempData(user, memberId);
		// HealthBiz.loadRecordSummary is what starts this thread.
		if (ret.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = ret.m_biz_object;
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			handler.sendMessage(msg);
		}

	}

}

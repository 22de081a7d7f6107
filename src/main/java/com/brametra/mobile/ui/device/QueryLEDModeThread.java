/*
 * Refreshes the cached modes of the LED device on a background thread and reports the outcome to
 * the activity's handler as message 1001.
 */
package com.brametra.mobile.ui.device;

import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 查询Dumb Device的模式信息.
 */
class QueryLEDModeThread extends Thread {
	final WhiteLEDControlActivity activity;

	QueryLEDModeThread(WhiteLEDControlActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		UserInfo session = UserSession.getCurrent();

		BizRet ret = LedModeCache.refreshDevice(session,
				activity.device.dev_id);

		// A freshly obtained message has arg1 0 and obj null, so a successful refresh arrives with
		// arg1 0.
		Message msg = Message.obtain();
		msg.what = 1001;

		// On failure, arg1 carries the business code and obj carries the text that the handler
		// shows in a toast.
		if (!ret.is_ok()) {
			msg.arg1 = ret.m_biz_code;
			msg.obj = "查询LED灯的模式信息失败(" + ret.m_biz_code + ")";
		}

		activity.handler.sendMessage(msg);
	}
}

/*
 * Looks up friend homes for a mobile number in the background and reports by Handler message.
 * Success sends what 101 with the result list in obj; failure sends an empty what 102.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 批量获取家庭信息请求
 * */
final class GetFriendHomeByContactsThread extends Thread {

	final String mobile;
	final Handler handler;

	GetFriendHomeByContactsThread(String mobile, Handler handler) {
		this.mobile = mobile;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// A null or empty mobile, or no logged-in user, ends the thread after logging without
		// sending any message, so the handler hears nothing.
		if (mobile == null || mobile.equals("")) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeByContacts() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeByContacts() 当前登录用户为空");
			return;
		}
		BizRet bizRet = FriendHomeManager.getFriendHomeByContacts(userInfo, mobile);

		if (!bizRet.is_ok()) {
			handler.sendEmptyMessage(102);
		} else {
			List homeList = (List) bizRet.m_biz_object;

			Message msg = handler.obtainMessage();
			msg.what = 101;
			msg.obj = homeList;
			handler.sendMessage(msg);
		}

	}

}

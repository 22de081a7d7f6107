/*
 * Sends a friend-home invitation from the current user to the home in HomeInfo and reports by
 * Handler: what 105 on success, or what 106 with error text otherwise.
 */
package com.brametra.mobile.ui.friend;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 邀请家庭好友
 * */
final class InviteFriendHomeThread extends Thread {

	final Handler handler;
	final HomeInfo homeInfo;

	InviteFriendHomeThread(Handler handler, HomeInfo homeInfo) {
		this.handler = handler;
		this.homeInfo = homeInfo;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		Message msg = handler.obtainMessage();
		// A null home or a missing user returns without sending any message.
		if (homeInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"inviteFriendHome() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"inviteFriendHome() 用户信息为空");
			return;
		}

		BizRet bizRet = FriendHomeManager.inviteFriendHome(userInfo, homeInfo.home_id,
				"");
		if (!bizRet.is_ok()) {
			// Code -2 gets a fixed already-friends text; any other failure code is turned into
			// text by AppErr, with a fallback. Both cases use what 106, so the receiver can tell
			// them apart only by obj.
			if (bizRet.m_biz_code == -2) {
				msg.what = 106;
				msg.obj = "对方已经是您的家庭好友。";
				handler.sendMessage(msg);
				return;
			} else {
				msg.what = 106;
				msg.obj = AppErr
						.getErrMsg(bizRet.m_biz_code, "邀请家庭好友异常，过会再试下吧");
				handler.sendMessage(msg);
			}
		} else {
			msg.what = 105;
			handler.sendMessage(msg);
		}
	}
}

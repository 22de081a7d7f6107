/*
 * Fetches one friend home's details by id on a background thread and delivers them through a
 * Callback. The order is fixed: onDone once the user is known, then exactly one of onFail with the
 * server code or onSuccess with the FriendHomeInfo.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 获取家庭详细信息
 * */
final class GetFriendHomeDetailsThread extends Thread {

	final Callback callback;
	final String homeId;

	GetFriendHomeDetailsThread(Callback callback, String homeId) {
		this.callback = callback;
		this.homeId = homeId;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// 参数检查
		if (callback == null || homeId == null || homeId.equals("")) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeDetails() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeDetails() 当前用户信息为空");
			// Code 1010 is the no-login code that the other friend-home threads here also use.
			callback.onFail(1010, "当前用户信息为空");
			return;
		}

		callback.onDone();

		// 将friend_home_id（好友家庭id）换取好友家庭信息
		BizRet bizRet = FriendHomeManager.getFriendHomeDetails(userInfo, homeId);

		FriendHomeInfo homeInfo = null;
		if (!bizRet.is_ok()) {
			callback.onFail(bizRet.m_biz_code, "查询好友家庭详细信息异常");
			return;
		}

		homeInfo = (FriendHomeInfo) bizRet.m_biz_object;
		callback.onSuccess(homeInfo);
	}

}

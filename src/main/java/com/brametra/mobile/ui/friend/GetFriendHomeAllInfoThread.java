/*
 * Loads every friend home's details in the background. After the login check it signals onDone,
 * queries through FriendHomeBiz.queryFriendHomeDetails, stores the result list in
 * FriendDataProvider and returns the provider's list through onSuccess. Errors reach onFail with
 * code 1010 when no user is logged in, or with the query's own code otherwise.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 获取家庭详细信息
 * */
final class GetFriendHomeAllInfoThread extends Thread {

	final Callback callback;

	GetFriendHomeAllInfoThread(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// 参数检查
		if (callback == null) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeAllInfo() 输入的回调对象为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHomeAllInfo() 当前登录用户为空");
			callback.onFail(1010, "当前登录用户为空");
			return;
		}

		callback.onDone();

		BizRet bizRet = FriendHomeBiz.queryFriendHomeDetails(userInfo);

		// 将好友家庭id列表换取好友家庭基本信息列表
		if (!bizRet.is_ok()) {
			callback.onFail(bizRet.m_biz_code, "查询好友家庭列表异常！");
			return;
		}

		FriendDataProvider
				.setFriendHomeList((List) bizRet.m_biz_object);

		callback.onSuccess(FriendDataProvider.getFriendHomes());
	}

}

/*
 * Fetches the user's friend-home list in the background, caches it in FriendDataProvider and hands
 * the same list object to onSuccess. On failure, the result object itself is cast to String and
 * passed to onFail as the message.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

import java.util.List;

/**
 * 批量获取家庭信息请求
 * */
final class GetFriendHomeThread extends Thread {

	final Callback callback;

	GetFriendHomeThread(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		if (callback == null) {
			AppLogger.error("FriendHomeBiz",
					"getFriendHome() 输入的参数callback为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			callback.onFail(1010, "当前用户没有登录");
			AppLogger.error("FriendHomeBiz",
					"getFriend() 当前用户信息为为空");
			return;
		}

		// onDone fires before the network call, so listeners can show progress while the call
		// runs.
		callback.onDone();

		BizRet bizRet = FriendHomeManager.getFriendHomeList(userInfo);

		if (!bizRet.is_ok()) {
			callback.onFail(bizRet.m_biz_code, (String) bizRet.m_biz_object);
			return;
		}

		List homeList = (List) bizRet.m_biz_object;
		FriendDataProvider.setFriendHomeList(homeList);

		callback.onSuccess(homeList);
	}
}

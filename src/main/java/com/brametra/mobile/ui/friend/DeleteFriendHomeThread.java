/*
 * Deletes a friend home on a background thread and reports through a Callback. After the login
 * check it calls onDone, then asks FriendHomeManager to delete. On success it removes the home
 * from FriendDataProvider's cache and passes the remaining list to onSuccess; otherwise it calls
 * onFail with the server code.
 */
package com.brametra.mobile.ui.friend;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.util.Callback;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 删除好友家庭信息
 * */
final class DeleteFriendHomeThread extends Thread {

	final Callback callback;
	final String homeId;

	DeleteFriendHomeThread(Callback callback, String homeId) {
		this.callback = callback;
		this.homeId = homeId;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// A null callback or home id ends the thread after logging, and no callback method runs.
		if (callback == null || homeId == null) {
			AppLogger.error("FriendHomeBiz",
					"delFriendHome() 输入的回调对象参数为空");
			return;
		}

		UserInfo loginUser = UserSession.getCurrentUser();
		if (loginUser == null) {
			AppLogger.error("FriendHomeBiz",
					"delFriendHome() 当前登录用户为空");
			callback.onFail(1010, "当前用户没有登录");
			return;
		}

		callback.onDone();

		BizRet bizRet = FriendHomeManager.delFriendHome(loginUser, homeId);

		if (bizRet.is_ok()) {

			FriendDataProvider.removeFriendHome(homeId);

			callback.onSuccess(FriendDataProvider.getFriendHomes());
		} else {
			callback.onFail(bizRet.m_biz_code, "删除好友家庭异常，请稍候再试！");
		}

	}

}

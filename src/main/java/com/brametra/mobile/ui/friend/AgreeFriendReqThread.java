/*
 * Accepts a friend-home invitation described by a SysMsg on a background thread and reports the
 * outcome to the caller's Handler. On success it sets the message type to "3", saves that status
 * through DBManager, broadcasts "friend_home_msg_refresh" and sends what 1000; on failure it sends
 * what 1001 with error text from AppErr.
 */
package com.brametra.mobile.ui.friend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.model.SysMsg;
import com.brametra.sdk.biz.FriendHomeManager;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 同意好友家庭请求
 */
final class AgreeFriendReqThread extends Thread {

	final Handler handler;
	final SysMsg sysMsg;

	AgreeFriendReqThread(Handler handler, SysMsg sysMsg) {
		this.handler = handler;
		this.sysMsg = sysMsg;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		// The message is obtained before the checks, but the two early returns below send nothing,
		// so the handler gets no reply when the SysMsg or the current user is null.
		Message msg = handler.obtainMessage();
		if (sysMsg == null) {
			AppLogger.error("FriendHomeBiz",
					"agreeFriendReq() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"agreeFriendReq() 当前用户信息为空");
			return;
		}

		// 同意好友家庭添加申请
		BizRet bizRet = FriendHomeManager.agreeFriendHomeInvite(userInfo,
				sysMsg.src_home_id, sysMsg.src_mobile, sysMsg.msg_id);
		if (!bizRet.is_ok()) {
			msg.what = 1001;
			msg.obj = AppErr.getErrMsg(bizRet.m_biz_code, "同意好友家庭请求异常");
			handler.sendMessage(msg);
		} else {
			sysMsg.type = "3";
			DBManager.updateMsgStatus(sysMsg.type, sysMsg.msg_id);

			Intent intent = new Intent(
					"friend_home_msg_refresh");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
			msg.what = 1000;
			handler.sendMessage(msg);
		}

	}

}

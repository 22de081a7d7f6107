/*
 * Declines a friend-home invitation held in a SysMsg on a background thread. On success it sets
 * the message type to "2", saves it through DBManager, broadcasts "friend_home_msg_refresh" and
 * sends what 1002 with the updated SysMsg as obj. On failure it sends what 1003 with AppErr text.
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
 * 拒绝好友家庭请求
 */
final class RefuseFriendReqThread extends Thread {

	final Handler handler;
	final SysMsg sysMsg;

	RefuseFriendReqThread(Handler handler, SysMsg sysMsg) {
		this.handler = handler;
		this.sysMsg = sysMsg;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		// The two early returns below send nothing, so a null SysMsg or a missing user gets no
		// reply.
		Message msg = handler.obtainMessage();
		if (sysMsg == null) {
			AppLogger.error("FriendHomeBiz",
					"refuseFriendReq() 输入参数为空");
			return;
		}

		UserInfo userInfo = UserSession.getCurrentUser();
		if (userInfo == null) {
			AppLogger.error("FriendHomeBiz",
					"refuseFriendReq() 当前用户信息为空");
			return;
		}

		// 拒绝好友家庭添加申请
		BizRet bizRet = FriendHomeManager.refuseFriendHomeInvite(userInfo,
				sysMsg.src_home_id, sysMsg.src_mobile, sysMsg.msg_id);
		if (!bizRet.is_ok()) {
			msg.what = 1003;
			msg.obj = AppErr.getErrMsg(bizRet.m_biz_code, "拒绝好友邀请异常");
			handler.sendMessage(msg);
		} else {
			// The caller's own SysMsg object is changed, so the instance the screen holds also
			// shows the refusal.
			sysMsg.type = "2";
			DBManager.updateMsgStatus(sysMsg.type, sysMsg.msg_id);

			Intent intent = new Intent(
					"friend_home_msg_refresh");
			AppRuntime.getInstance().appContext.sendBroadcast(intent);
			msg.what = 1002;
			msg.obj = sysMsg;
			handler.sendMessage(msg);
		}

	}

}

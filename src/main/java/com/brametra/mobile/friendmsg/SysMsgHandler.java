/*
 * Turns a friend-invitation system message, given as JSON, into a SysMsg record and updates local
 * storage according to its msg_type. register() hooks handle into PushPacketHandler under
 * "sys.msg" through SysMsgCallback. handle reads the common fields and picks one of three private
 * handlers, which fill the same SysMsg and write through DBManager or ShareMsgUtil. It then sets
 * AppRuntime.hasLoadedRooms and broadcasts "com.brametra.friend.msg" with the type as an extra. A
 * missing required key throws JSONException out of handle, so neither the flag nor the broadcast
 * happens.
 */
package com.brametra.mobile.friendmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.brametra.app.cache.DBManager;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.model.SysMsg;
import com.brametra.mobile.service.PushPacketHandler;
import com.brametra.mobile.ui.msg.ShareMsgUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 好友与家庭的同步消息处理<br>
 * 
 *         <pre>
 * 系统消息分为3种如下:<br>
 * 1) 好友邀请;<br>
 * 2) 同意好友邀请;<br>
 * 3) 拒绝好友邀请;<br>
 * </pre>
 * 
 * @see ShareMsgUtil
 */
public class SysMsgHandler {
	public static void register() {
		PushPacketHandler.registerMsgHandler("sys.msg", new SysMsgCallback());
	}

	public static void handle(JSONObject n) throws JSONException {
			final AppRuntime ar = AppRuntime.getInstance();
			
			final SysMsg sysMsg = new SysMsg();
			// getString throws when a key is absent, so msg_type, ios_msg_content and send_time
			// must all be present or nothing below runs.
			sysMsg.type = n.getString("msg_type");
			sysMsg.user_comment = n.getString("ios_msg_content");
			sysMsg.send_time = n.getString("send_time");
			
			// Only "2" and "3" are matched exactly; any other value, including an unknown one, is
			// handled as a new invitation.
			if(sysMsg.type.equals("2")) {
				// 拒绝好友邀请
				handleRejected(n, ar, sysMsg);
			} else if(sysMsg.type.equals("3")) {
				// 同意好友邀请
				handleAgreed(n, ar, sysMsg);
			} else {				
				// 好友邀请
				handleInvite(n, ar, sysMsg);
			}
			
			// 标记好友与家庭有新消息
			AppRuntime.hasLoadedRooms = true;

			AppLogger.info("FriendSyncMsgHandler", "friend_msg() SYS_MSG好友家庭是否有新消息=" + AppRuntime.hasLoadedRooms);

			// 发送通知
			final Intent it = new Intent(
					"com.brametra.friend.msg");
			// Receivers get the raw msg_type string, so "2" and "3" carry the same meaning as in
			// the dispatch above.
			it.putExtra("type", sysMsg.type);
			ar.appContext.sendBroadcast(it);
	}

	private static void handleInvite(JSONObject n, AppRuntime ar, SysMsg temp)
			throws JSONException {
		// 好友邀请消息处理
		temp.src_home_id = n.getString("src_home_id");
		temp.src_home_name = n.getString("src_home_name");
		temp.src_home_icon = n.getString("src_home_icon");
		temp.src_mobile = n.getString("src_mobile");
		temp.src_user_name = n.getString("src_user_name");
		temp.src_user_icon = n.getString("src_user_icon");
		temp.dest_home_id = n.getString("dest_home_id");
		temp.dest_home_name = n.getString("dest_home_name");
		temp.dest_home_icon = n.getString("dest_home_icon");
		temp.dest_mobile = n.getString("dest_mobile");
		temp.dest_user_name = n.getString("dest_user_name");
		temp.dest_user_icon = n.getString("dest_user_icon");
		// Re-reads ios_msg_content with optString, replacing the value handle already set; an
		// empty msg_id is only logged and the invite is still stored.
		temp.user_comment = n.optString("ios_msg_content");
		temp.msg_id= n.optString("msg_id");
		if (TextUtils.isEmpty(temp.msg_id)) {
			AppLogger.error("FriendSyncMsgHandler",
					"friend_msg() 收到好友邀请消息msg_id为空!");
		}
		// 家庭名为空时用用户名代替
		if (TextUtils.isEmpty(temp.src_home_name)
				|| temp.src_home_name.equals("null")) {
			// Covers both an empty name and the literal text "null"; for example a src_user_name
			// of "X" gives the home name "X的家".
			temp.src_home_name = temp.src_user_name + "的家";
		}
		// 邀请消息入库前先将相同的邀请删除一下
		AppLogger.debug("FriendSyncMsgHandler",
				"friend_msg() 删除同类未处理消息=" + DBManager.deleteSysMsgsByFlag(temp, "0"));

		// The delete runs inside the argument of the debug call above, before this save, so
		// removing that log line would also remove the delete.
		ShareMsgUtil.saveSysMsg(temp);
		AppLogger.debug("FriendSyncMsgHandler",
				"friend_msg() SYS_MSG添加邀请信息到本地数据库="+ temp.toString());
	}
	/**
	 * src and dest are read crosswise and type is forced to "3"; an empty msg_id is only logged
	 * and the status update still runs with it.
	 */
	private static void handleAgreed(JSONObject n, AppRuntime ar,SysMsg temp) throws JSONException {
		// 同意好友邀请消息处理
		// 从被同意的一方看来，需要交换src与dest来显示
		temp.dest_home_id = n.getString("src_home_id");
		temp.dest_home_name = n.getString("src_home_name");
		temp.dest_home_icon = n.getString("src_home_icon");
		temp.dest_mobile = n.getString("src_mobile");
		temp.dest_user_name = n.getString("src_user_name");
		temp.dest_user_icon = n.getString("src_user_icon");
		temp.src_home_id = n.getString("dest_home_id");
		temp.src_home_name = n.getString("dest_home_name");
		temp.src_home_icon = n.getString("dest_home_icon");
		temp.src_mobile = n.getString("dest_mobile");
		temp.src_user_name = n.getString("dest_user_name");
		temp.src_user_icon = n.getString("dest_user_icon");
		temp.type = "3";// 同意
		temp.msg_id= n.optString("msg_id");
		temp.user_comment=n.optString("ios_msg_content");
		
		if(TextUtils.isEmpty(temp.msg_id)){
			AppLogger.error("FriendSyncMsgHandler",
					"friend_msg() 收到同意好友邀请消息msg_id为空!");
		}
		
		// 将相同的邀请状态改为同意
		DBManager.updateMsgStatus(temp.type, temp.msg_id);

	}
	/**
	 * Unlike the agreed case, src and dest keep their JSON sides, user_comment becomes fixed text,
	 * and the status update runs only when msg_id is non-empty.
	 */
	private static void handleRejected(JSONObject n, AppRuntime ar,SysMsg temp) throws JSONException {
		// 被拒绝的消息处理
		temp.dest_home_id = n.getString("dest_home_id");
		temp.dest_home_name = n.getString("dest_home_name");
		temp.dest_home_icon = n.getString("dest_home_icon");
		temp.dest_mobile = n.getString("dest_mobile");
		temp.dest_user_name = n.getString("dest_user_name");
		temp.dest_user_icon = n.getString("dest_user_icon");
		temp.src_home_id = n.getString("src_home_id");
		temp.src_home_name = n.getString("src_home_name");
		temp.src_home_icon = n.getString("src_home_icon");
		temp.src_mobile = n.getString("src_mobile");
		temp.src_user_name = n.getString("src_user_name");
		temp.src_user_icon = n.getString("src_user_icon");
		temp.type = "2";// 拒绝
		temp.msg_id= n.optString("msg_id");
		temp.user_comment="已拒绝你的好友请求!";
		if (TextUtils.isEmpty(temp.msg_id)) {
			AppLogger.error("FriendSyncMsgHandler",
					"friend_msg() 收到拒绝好友邀请消息msg_id为空!");
		}else {
			// 将相同的邀请状态改为拒绝
				DBManager.updateMsgStatus(temp.type, temp.msg_id);
		}
	}
}

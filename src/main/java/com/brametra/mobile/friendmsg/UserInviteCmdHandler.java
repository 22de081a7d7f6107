/*
 * Hands each user.invite push message to UserSyncMsgHandler.handleUserInviteMsg, which saves it,
 * shows a notification and refreshes the message list.
 */
package com.brametra.mobile.friendmsg;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInviteCmdHandler implements MessageHandler {
	/**
	 * 处理邀请用户加入家庭
	 */
	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		UserSyncMsgHandler.handleUserInviteMsg(json_msg);
	}

}

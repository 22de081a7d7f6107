/*
 * Hands each user.sync push message to UserSyncMsgHandler.handleSyncMsg, which dispatches on its
 * cmd field; JSON errors propagate unchanged.
 */
package com.brametra.mobile.friendmsg;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class UserSyncCmdHandler implements MessageHandler {
	/**
	 * 处理家庭成员同步信息
	 */
	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		UserSyncMsgHandler.handleSyncMsg(json_msg);
	}
}

/*
 * Passes notice pushes to PushMsgHandler.handleNoticeMsg, which stores and shows them.
 */
package com.brametra.mobile.service;

import org.json.JSONObject;

final class NoticeMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) {
		PushMsgHandler.handleNoticeMsg(json_msg);
	}

}

/*
 * Routes session pushes to PushMsgHandler.handleSessionSync, which stores the new session id.
 */
package com.brametra.mobile.service;

import org.json.JSONObject;

/**
 * Session消息的推送。
 *
 */
final class SessionMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) {
		PushMsgHandler.handleSessionSync(json_msg);
	}

}

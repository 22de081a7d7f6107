/*
 * Passes SOS pushes to PushMsgHandler.handleSosMsg, which stores the message and notifies the
 * user.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOS消息的推送。
 *
 */
final class SosMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		PushMsgHandler.handleSosMsg(json_msg);
	}

}

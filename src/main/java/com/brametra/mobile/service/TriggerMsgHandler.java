/*
 * Turns trigger pushes into a trigger notification through PushMsgHandler.showTriggerNotify.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 触发消息的推送。
 *
 */
final class TriggerMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		PushMsgHandler.showTriggerNotify(json_msg);
	}

}

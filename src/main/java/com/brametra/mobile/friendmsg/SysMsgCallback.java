/*
 * Adapts the MessageHandler interface to SysMsgHandler, passing each received JSON object straight
 * to its static handle method.
 */
package com.brametra.mobile.friendmsg;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class SysMsgCallback implements MessageHandler {

	@Override
	public void handle(JSONObject jsonObject) throws JSONException {
		SysMsgHandler.handle(jsonObject);
	}
}

/*
 * Forwards an alert push to PushMsgHandler.handleAlertMsg, which saves and shows it.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

final class AlertMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		PushMsgHandler.handleAlertMsg(json_msg);
	}

}

/*
 * Push handler that passes the whole message to SecurityMgr.handleCommand; a JSONException from
 * parsing goes back to the caller.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class AlarmCmdCallback implements MessageHandler {

	@Override
	public void handle(JSONObject json) throws JSONException {
		SecurityMgr.handleCommand(json);
	}

}

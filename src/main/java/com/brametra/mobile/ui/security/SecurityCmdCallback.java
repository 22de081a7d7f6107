/*
 * Handler for the security push type; like the alarm handler, it passes the message to
 * SecurityMgr.handleCommand unchanged.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class SecurityCmdCallback implements MessageHandler {

	@Override
	public void handle(JSONObject json) throws JSONException {
		SecurityMgr.handleCommand(json);
	}

}

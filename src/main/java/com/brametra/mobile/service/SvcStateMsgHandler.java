/*
 * Routes service-state pushes to PushMsgHandler.handleSvcState, which may broadcast a video-exit
 * action.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;

final class SvcStateMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		PushMsgHandler.handleSvcState(json_msg);
	}

}

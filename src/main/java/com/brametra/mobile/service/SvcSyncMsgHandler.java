/*
 * Forwards service sync pushes to PushMsgHandler.handleSvcSync as a data-change broadcast.
 */
package com.brametra.mobile.service;

import org.json.JSONObject;

final class SvcSyncMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) {
		PushMsgHandler.handleSvcSync(json_msg);
	}

}

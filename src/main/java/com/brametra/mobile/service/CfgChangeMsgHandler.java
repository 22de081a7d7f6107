/*
 * Forwards configuration-change pushes unchanged as a data-change broadcast.
 */
package com.brametra.mobile.service;

import org.json.JSONObject;

final class CfgChangeMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) {
		PushMsgHandler.handleCfgChange(json_msg);
	}

}

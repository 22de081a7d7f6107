/*
 * Passes every push message it receives to HealthBiz.handleHealthMessage. registerHealthMsgHandler
 * registers it under "health.msg".
 */
package com.brametra.mobile.ui.health;

import com.brametra.mobile.service.MessageHandler;

import org.json.JSONObject;

final class HealthMsgListener implements MessageHandler {

	@Override
	public void handle(JSONObject obj) {
		HealthBiz.handleHealthMessage(obj);
	}

}

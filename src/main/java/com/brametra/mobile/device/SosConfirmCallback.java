/*
 * Forwards each udr_sync push packet to UserControlDevMgr.handleSync, which applies it to the
 * app-wide userControlDevs list.
 */
package com.brametra.mobile.device;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.service.MessageHandler;

import org.json.JSONObject;

final class SosConfirmCallback implements MessageHandler {
	@Override
	public void handle(JSONObject json) {
		UserControlDevMgr.handleSync(AppRuntime.getInstance().userControlDevs, json);
	}
}

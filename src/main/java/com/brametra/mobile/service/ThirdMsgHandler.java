/*
 * Unwraps pushes whose cmd_content.json_data holds Base64-encoded JSON, then handles them as music
 * sync.
 */
package com.brametra.mobile.service;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;

final class ThirdMsgHandler implements MessageHandler {

	@Override
	public void handle(JSONObject json_msg) throws JSONException {
		// A missing key, or decoded text that is not JSON, throws JSONException to the caller.
		String data = json_msg.getJSONObject("cmd_content").getString("json_data");
		String json_str = Base64Codec.decode(data);
		PushMsgHandler.handleMusicSync(new JSONObject(json_str));
	}

}

/*
 * Builds the login frame from the channel data and the user's mobile and password, and reads the
 * login reply into public fields. The channel id, type and app id given to buildRegister are also
 * kept in inherited fields. parseFrom fills the inherited sessionId together with the user and
 * home fields.
 */
package com.brametra.sdk.packet;

import org.json.JSONException;
import org.json.JSONObject;

import com.brametra.sdk.model.user.UserInfo;

/**
 * Login on the long connection: buildRegister makes the register request (cmd 0x02, JSON body);
 * parseFrom reads the register reply (0x82): the header's ret is the result, and on success the
 * JSON body holds the user, home and session.
 */
public class RegisterPacket extends RegistePacket {

	public String userId;
	public String homeId;
	public String name;
	public String userType;
	public String iconPath;
	/** the home's video source */
	public String source;
	public int productCode;
	public int productType;

	public byte[] buildRegister(String channel_id, String channel_type, int app_id, String server_addr, int seq,
			String ver_name, String model, int net_type, UserInfo user) {
		// These values are also kept on the packet; appId is stored as text, while the JSON
		// carries it as a number.
		channelId = channel_id;
		channelType = channel_type;
		appId = String.valueOf(app_id);
		JSONObject o = new JSONObject();
		try {
			o.put("channel_id", channel_id);
			o.put("channel_type", channel_type);
			o.put("app_id", app_id);
			o.put("server_addr", server_addr);
			o.put("ver_name", ver_name);
			o.put("model", model);
			o.put("net_type", net_type);
			// user must not be null, and only its mobile and password are sent; a null user throws
			// past the JSONException handler.
			o.put("mobile", user.mobile);
			o.put("password", user.password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return build((byte) 0x02, seq, o.toString());
	}

	public void parseFrom(BasicPacket p) {
		cmd = p.cmd;
		seq = p.seq;
		retCode = p.retCode;
		length = p.length;
		body = p.body;
		raw = p.raw;
		// A failed login (nonzero ret) or an empty body leaves the parsed fields as they were,
		// which on a fresh packet means null or 0.
		if (retCode != 0 || body == null)
			return;
		try {
			// A body that is not JSON fails here, before any field is set.
			JSONObject o = new JSONObject(body);
			// A missing key reads as an empty string and a missing number as 0, so the fields are
			// not null after a successful parse.
			userId = o.optString("user_id");
			homeId = o.optString("home_id");
			name = o.optString("name");
			userType = o.optString("user_type");
			iconPath = o.optString("icon_path");
			source = o.optString("v_source");
			productCode = o.optInt("product_code");
			productType = o.optInt("product_type");
			sessionId = o.optString("session_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

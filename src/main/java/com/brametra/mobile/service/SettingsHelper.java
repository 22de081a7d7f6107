/*
 * Applies, reports and exports runtime settings as JSON. applyLogSettings turns log outputs on or
 * off from a JSON message and saves each choice in AppPreferences. buildLogStatus reads the same
 * switches back under the same keys, and buildUserInfo copies the current user's profile into a
 * JSON object.
 */
package com.brametra.mobile.service;

import com.brametra.app.config.LogConfig;
import com.brametra.mobile.AppPreferences;
import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.friendmsg.UserSession;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.env.app.log.LogType;

public class SettingsHelper {

	/** 自定义设置日志，成功返回0，参数异常返回130 */
	public static int applyLogSettings(JSONObject json_msg) {
		// Keys are optional and handled in order, each switch applied and then saved. A
		// non-boolean value throws and gives 130, but switches handled before it stay changed and
		// saved.
		int code = 0;
		try {
			if (json_msg.has("log_cat")) {
				boolean log_cat = json_msg.getBoolean("log_cat");
				AppLogger.setLogTypeEnabled(LogType.LOGCAT, log_cat);
				AppPreferences.setBoolean("log_cat", log_cat);
			}
			if (json_msg.has("log_file")) {
				boolean log_app = json_msg.getBoolean("log_file");
				AppLogger.setLogTypeEnabled(LogType.FILE, log_app);
				AppPreferences.setBoolean("log_file", log_app);
			}
			if (json_msg.has("log_report")) {
				boolean log_user2 = json_msg.getBoolean("log_report");
				AppLogger.setLogTypeEnabled(LogType.NETWORK, log_user2);
				AppPreferences.setBoolean("log_report", log_user2);
			}
			if (json_msg.has("force_tcp")) {
				boolean force_tcp = json_msg.getBoolean("force_tcp");
				// force_tcp is kept in LogConfig.forcePhp, and buildLogStatus reports it back
				// under the key force_tcp.
				LogConfig.forcePhp = force_tcp;
				AppPreferences.setBoolean("force_tcp", force_tcp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 130;
		}
		return code;
	}
	
	public static JSONObject buildLogStatus() {
		JSONObject result = new JSONObject();
		try {
			// ret is the string "0", not a number; the log flags are read live from AppLogger, so
			// they reflect the latest applyLogSettings call.
			result.put("ret", "0");
			result.put("log_cat",
					AppLogger.isLogTypeEnabled(LogType.LOGCAT));
			result.put("log_file",
					AppLogger.isLogTypeEnabled(LogType.FILE));
			result.put("log_report",
					AppLogger.isLogTypeEnabled(LogType.NETWORK));
			result.put("force_tcp", LogConfig.forcePhp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 自定义我的个人资料 */
	public static JSONObject buildUserInfo(AppRuntime runtime) {
		
		JSONObject result = new JSONObject();
		try {
			// Each field reads UserSession.getCurrentUser() again. With no current user, the first
			// access throws, the catch swallows it, and an empty object is returned.
			result.put("user_id", UserSession.getCurrentUser().user_id);
			result.put("mobile", UserSession.getCurrentUser().mobile);
			result.put("name", UserSession.getCurrentUser().name);
			result.put("sign", UserSession.getCurrentUser().sign);
			result.put("user_type", UserSession.getCurrentUser().user_type);
			result.put("icon_path", UserSession.getCurrentUser().icon_path);
			result.put("gender", UserSession.getCurrentUser().gender);
			result.put("height", UserSession.getCurrentUser().height);
			result.put("sport_level", UserSession.getCurrentUser().sport_level);
			result.put("age_range", UserSession.getCurrentUser().age_range);
			result.put("age", UserSession.getCurrentUser().age);
			result.put("home_id", UserSession.getCurrentUser().home_id);
			result.put("home_name", UserSession.getCurrentUser().home_name);
			result.put("home_sign", UserSession.getCurrentUser().home_sign);
			result.put("home_icon", UserSession.getCurrentUser().home_icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}

/*
 * Holds the logged-in user as public fields, turns them into a JSON object and back, and supplies
 * the CREATE TABLE statements for the user, home member and home version tables. toJson and
 * fromJson use the same key names, so a user saved with toJson is read back by fromJson. The
 * device lists are outside that round trip and start empty after a read. The SQL builders are
 * static and touch no instance state.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user: identity and session (sent with every cloud call as MOBILE, HOME_ID, APP_ID,
 * SID, CID), profile, home, and the home's device lists. Also builds the user tables of the
 * local cache.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 3254987043395184911L;

	public String mobile;
	/** Empty until a login gives one: a request made before it sends SID= rather than SID=null. */
	public String session_id = "";
	public String home_id;
	public String channel_id;
	public String app_id;
	public String user_id;
	public String name;
	public String password;
	public String sign;
	public String icon_path;
	/** 用户类型 1: 管理员 */
	public String user_type;
	public String home_name;
	public String home_icon;
	public String home_sign;
	public String login_time;
	public String secretKey;

	public int gender;
	public int height;
	public int age;
	public int age_range;
	public int sport_level;
	public int auto_login;
	public int rempsw;

	/**
	 * Both lists start empty rather than null, so callers can iterate at once; fromJson leaves
	 * them empty.
	 */
	public List<WiseDev> device_list = new ArrayList<WiseDev>();
	public List<DumbDev> dump_device_list = new ArrayList<DumbDev>();

	public boolean isManager() {
		// Only the exact text "1" counts as manager; a null user_type gives false rather than
		// throwing, because equals is called on the literal.
		return "1".equals(user_type);
	}

	/** The identity, session and profile fields (not the device lists). */
	public JSONObject toJson() {
		JSONObject o = new JSONObject();
		// Android's JSONObject.put removes the key when the value is null, so null fields are left
		// out of the object rather than written as JSON null.
		try {
			o.put("mobile", mobile);
			o.put("session_id", session_id);
			o.put("home_id", home_id);
			o.put("channel_id", channel_id);
			o.put("app_id", app_id);
			o.put("user_id", user_id);
			o.put("name", name);
			o.put("password", password);
			o.put("sign", sign);
			o.put("icon_path", icon_path);
			o.put("user_type", user_type);
			o.put("home_name", home_name);
			o.put("home_icon", home_icon);
			o.put("home_sign", home_sign);
			o.put("login_time", login_time);
			o.put("secretKey", secretKey);
			o.put("gender", gender);
			o.put("height", height);
			o.put("age", age);
			o.put("age_range", age_range);
			o.put("sport_level", sport_level);
			o.put("auto_login", auto_login);
			o.put("rempsw", rempsw);
		} catch (JSONException e) {
			// The error is only printed, and whatever was put before it is still returned.
			e.printStackTrace();
		}
		return o;
	}

	/** Reads what toJson writes; null when the text is not JSON. */
	public static UserInfo fromJson(String json) {
		try {
			JSONObject o = new JSONObject(json);
			UserInfo u = new UserInfo();
			// A missing text key reads back as null (the fallback given here) and a missing number
			// as 0, so fields left out by toJson come back as they were; an empty session_id is
			// written and read back as an empty string.
			u.mobile = o.optString("mobile", null);
			u.session_id = o.optString("session_id", null);
			u.home_id = o.optString("home_id", null);
			u.channel_id = o.optString("channel_id", null);
			u.app_id = o.optString("app_id", null);
			u.user_id = o.optString("user_id", null);
			u.name = o.optString("name", null);
			u.password = o.optString("password", null);
			u.sign = o.optString("sign", null);
			u.icon_path = o.optString("icon_path", null);
			u.user_type = o.optString("user_type", null);
			u.home_name = o.optString("home_name", null);
			u.home_icon = o.optString("home_icon", null);
			u.home_sign = o.optString("home_sign", null);
			u.login_time = o.optString("login_time", null);
			u.secretKey = o.optString("secretKey", null);
			u.gender = o.optInt("gender");
			u.height = o.optInt("height");
			u.age = o.optInt("age");
			u.age_range = o.optInt("age_range");
			u.sport_level = o.optInt("sport_level");
			u.auto_login = o.optInt("auto_login");
			u.rempsw = o.optInt("rempsw");
			return u;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Users who logged in on this phone (DBManager reads the columns in this order). */
	public static String makeUserCreateTableSQL() {
		// IF NOT EXISTS makes the statement harmless to run at every open, but it also means a
		// column added here never reaches a table that an older install already created.
		return "CREATE TABLE IF NOT EXISTS user_info (id TEXT, name TEXT, icon TEXT, sign TEXT, mobile TEXT, type TEXT,"
				+ " gender INTEGER DEFAULT 0, height INTEGER DEFAULT 0, age_range INTEGER DEFAULT 0,"
				+ " sport_level INTEGER DEFAULT 0, home_id TEXT, home_name TEXT, home_icon TEXT, home_sign TEXT,"
				+ " login_pwd TEXT, login_time TEXT, login_auto INTEGER DEFAULT 0, login_rempwd INTEGER DEFAULT 0)";
	}

	/** The members of the cached homes. */
	public static String makeHomeMemberUserCreateTableSQL() {
		// There is no primary key, so nothing in the table stops the same member row from being
		// stored twice.
		return "CREATE TABLE IF NOT EXISTS home_member_user (HOME_ID TEXT, HOME_NAME TEXT, HOME_ICON TEXT, HOME_SIGN TEXT,"
				+ " MOBILE TEXT, SIGN_NAME TEXT, SIGN TEXT, USER_TYPE TEXT, ICON_PATH TEXT, AGE_RANGE INTEGER DEFAULT 0,"
				+ " HEIGHT INTEGER DEFAULT 0, GENDER INTEGER DEFAULT 0, SPORT_LEVEL INTEGER DEFAULT 0, USER_ID TEXT,"
				+ " BIRTHDAY_YEAR INTEGER DEFAULT 0)";
	}

	/** A home's data versions; CacheDao reads them by position. */
	public static String makeHomeVerCreateTableSQL() {
		// HOME_ID is the primary key, so each home has exactly one version row, and a second plain
		// insert for the same home fails.
		return "CREATE TABLE IF NOT EXISTS home_ver (HOME_ID TEXT PRIMARY KEY, MEMBER_VER INTEGER DEFAULT 0,"
				+ " FRIEND_VER INTEGER DEFAULT 0, DUMP_DEV_VER INTEGER DEFAULT 0, DEV_VER INTEGER DEFAULT 0)";
	}

	/** Versions whose sync failed. */
	public static String makeHomeVerHisCreateTableSQL() {
		// The table has no key, so several rows may pile up for one home.
		return "CREATE TABLE IF NOT EXISTS home_ver_his (HOME_ID TEXT, VER_ID TEXT, VER_NO INTEGER DEFAULT 0,"
				+ " ERR_DESC TEXT, UPDATE_TIME TEXT)";
	}
}

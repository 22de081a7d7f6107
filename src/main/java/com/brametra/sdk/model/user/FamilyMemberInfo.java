/*
 * Describes one home member with account, home, profile and health figures as public fields.
 * isManager interprets user_type, toJSON writes a six-field identity subset, and toString prints a
 * log line.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberInfo implements Serializable {

	private static final long serialVersionUID = -3466709456658651692L;
	/**
	 * 用户类型 1: 管理员
	 */
	public String user_type; 
	public String mobile; 
	public String sign_name; 
	public String sign; 
	public String icon_path;
	public String home_id;
	public String home_name;
	public String user_id;
	public String mark_name;
	public String home_icon;
	public String home_sign;
	public int position;
	public int age;
	public int gender;
	public int height;
	public float weight;
	public int bpm;
	public int sbp;
	public int dbp;
	public int step;
	public int sport_level;
	public float health_index;
	public int age_range;
	/**
	 * The literal comes first, so a null user_type yields false instead of throwing; only the
	 * exact string "1" counts.
	 */
	public boolean isManager(){
		return "1".equals(user_type);
	}
	/**
	 * Health and profile numbers are left out. org.json drops a key whose value is null, and
	 * JSONException propagates to the caller.
	 */
	public JSONObject toJSON() throws JSONException{
		JSONObject o = new JSONObject();
		o.put("mobile", mobile);
		o.put("home_id", home_id);
		o.put("user_type", user_type);
		o.put("mark_name", mark_name);
		o.put("icon_path", icon_path);
		o.put("sign_name", sign_name);
		return o;
	}
	@Override
	public String toString() {
		String _s = "";
		_s += "FamilyMemberInfo [";
		_s += "mobile :" + mobile;
		_s += ", home_id :" + home_id;
		_s += ", user_type :" + user_type;
		_s += ", sign_name :" + sign_name;
		_s += ", sign :" + sign;
		_s += ", icon_path :" + icon_path;

		return _s;
	}
	
}

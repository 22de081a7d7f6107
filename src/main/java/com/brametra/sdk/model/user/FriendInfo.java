/*
 * Profile of one friend or family contact, with its relation type and basic body data. toJSON
 * writes five identity fields, and toString prints seven for logs.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家人朋友信息类
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = -8857592245039216685L;
	// 用户id
	public String user_id; 
	public String friend_mobile;
	public String friend_device_id;
	/**
	 * 好友关系
	 */
	public String friend_user_type;
	public int gender;
	public int age;
	public int height;
	public int position; 
	/**
	 * 备注名
	 */
	public String mark_name; 
	/**
	 * 账户名
	 */
	public String sign_name; 
	/**
	 * 签名
	 */
	public String sign; 
	/**
	 * 头像地址
	 */
	public String icon_path;
	
	/**
	 * Unlike toString, sign and icon_path are left out. gender, age, height and position are never
	 * written, and JSONException propagates to the caller.
	 */
	public JSONObject toJSON() throws JSONException{
		JSONObject o = new JSONObject();
		o.put("friend_mobile", friend_mobile);
		o.put("friend_device_id", friend_device_id);
		o.put("friend_user_type", friend_user_type);
		o.put("mark_name", mark_name);
		o.put("sign_name", sign_name);
		return o;
	}
	

	@Override
	public String toString() {
		String _s = "";
		_s += "friend_mobile:" + friend_mobile;
		_s += ", friend_device_id :" + friend_device_id;
		_s += ", friend_user_type :" + friend_user_type;
		_s += ", mark_name :" + mark_name;
		_s += ", sign_name :" + sign_name;
		_s += ", sign :" + sign;
		_s += ", icon_path :" + icon_path;

		return _s;
	}
}

/*
 * Describes a friend's home as seen by the current user: ids, names, signatures and lists of
 * members and devices. toJSON writes seven identity fields, while the counts, lists, names and
 * icons exist only in memory.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家信息类，里面含有家中的所有成员信息和挂靠在这个家中的设备信息
 */
public class FriendHomeInfo implements Serializable {

	private static final long serialVersionUID = 6897816235665929299L;
	public String friend_mobile;
	public String friend_home_id;
	public String friend_home_sign;
	public String friend_home_type;
	public String v_source;
	public String friend_name; //对方用户名
	public String friend_mark_name; //备注名
	public String friend_sign;  //用户签名 
	public String friend_home_name; //家庭名
	public String friend_icon;
	public String icon_path;
	/**
	 * These counts are separate fields, not computed from the lists below, so they can differ from
	 * the list sizes.
	 */
	public int member_count;
	public int dump_device_count;
	/**
	 * Both lists start empty, never null, on a new instance.
	 */
	public List<FriendInfo> member_list = new ArrayList<FriendInfo>();
	public List<DumbDev> dump_device_list = new ArrayList<DumbDev>();
	
	/**
	 * friend_name, friend_home_name, friend_sign, friend_icon and both lists are not written;
	 * JSONException propagates to the caller.
	 */
	public JSONObject toJSON() throws JSONException{
		JSONObject o = new JSONObject();
		o.put("friend_mobile", friend_mobile);
		o.put("friend_home_id", friend_home_id);
		o.put("friend_home_type", friend_home_type);
		o.put("friend_mark_name", friend_mark_name);
		o.put("friend_home_sign", friend_home_sign);
		o.put("icon_path", icon_path);
		o.put("v_source", v_source);
		return o;
	}
	
	@Override
	public String toString() {
		String _s = "";
		_s += "FriendHomeInfo [";
		_s += "friend_mobile:" + friend_mobile;
		_s += ", friend_home_id :" + friend_home_id;
		_s += ", friend_home_type :" + friend_home_type;
		_s += ", friend_home_name :" + friend_home_name;
		_s += ", friend_mark_name :" + friend_mark_name;
		_s += ", friend_home_sign :" + friend_home_sign;
		_s += ", v_source : " +  v_source;
		_s += ", icon_path :" + icon_path;
		_s += " ]";
		return _s;
	}
}

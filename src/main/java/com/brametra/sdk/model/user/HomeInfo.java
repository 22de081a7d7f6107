/*
 * Models a home: identity fields, member and device lists, rooms, and a map of online login
 * sessions keyed by mobile number. add_online_user, get_user and remove_online_user maintain that
 * map, and set_list adds a whole list into it. The lists start empty and are filled by callers.
 */
package com.brametra.sdk.model.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 家信息类，里面含有家中的所有成员信息和挂靠在这个家中的设备信息
 */
public class HomeInfo {

	static final String TAG = "com.brametra.sdk.model.user.HomeInfo";

	public String home_id;
	public String device_id = "";
	public String device_type = "";
	/**
	 * 家的类型
	 */
	public String home_type;
	public String name;
	private String v_source = "";
	public String mobile; // 用户名
	public String mark_name; // 备注名
	public String sign; // 用户签名
	public String home_sign; // 家签名
	public String home_name; // 家庭名
	public String icon;
	public String icon_path;

	public int member_count;

	public int dump_device_count;

	/**
	 * Keyed by LoginUser.mobile, so a second user with the same mobile replaces the first.
	 */
	public Map<String, LoginUser> online_user = new HashMap<String, LoginUser>();

	/**
	 * 家中的成员
	 */
	public List<FamilyMemberInfo> member_list = new ArrayList<FamilyMemberInfo>();

	/**
	 * 家中的设备
	 */
	public List<DumbDev> dump_device_list = new ArrayList<DumbDev>();

	public List<RoomInfo> roomInfoList = new ArrayList<RoomInfo>();
	
	/**
	 * user must be non-null, since its mobile field is read to form the key.
	 */
	public void add_online_user(LoginUser user) {
		online_user.put(user.mobile, user);
	}

	public String getVSource() {
		return v_source;
	}

	public LoginUser get_user(String mobile) {
		return online_user.get(mobile);
	}

	public void remove_online_user(String mobile) {
		online_user.remove(mobile);
	}

	public void setVSource(String source) {
		this.v_source = source;
	}

	/**
	 * 设置在线用户列表
	 * 
	 * @param user_list
	 */
	public void set_list(List<LoginUser> user_list) {
		// A null or empty list is logged and ignored. set_list only adds and never clears, so
		// entries already in the map stay.
		if (user_list == null || user_list.size() == 0) {
			AppLogger.debug(TAG, "set_list() list is null or empty ");
			return;
		}

		for (int i = 0; i < user_list.size(); i++) {
			LoginUser user = user_list.get(i);

			add_online_user(user);
		}
	}

}

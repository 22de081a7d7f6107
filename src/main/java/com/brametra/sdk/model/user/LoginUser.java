/*
 * Session record of one logged-in user; every string defaults to empty except status, which starts
 * null.
 */
package com.brametra.sdk.model.user;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class LoginUser implements Serializable {

	static final String TAG = "User";

	public String device_id = "";

	public String home_id = "";

	public String user_name = "";

	public String mobile = "";

	public String channel_id = "";

	public String session_id = "";

	public String internal_ip = "";

	public String external_ip = "";

	public boolean same_ip_flag = false;

	public String status;

	public String device_type = "";

	/**
	 * same_ip_flag prints as "同一内网" when true, else "不同内网".
	 */
	@Override
	public String toString() {
		String str = "channel_id = " + channel_id + ", mobile = " + mobile;
		str += " , ( " + internal_ip + " , " + external_ip + " , "
				+ (same_ip_flag ? "同一内网" : "不同内网") + " ) ";

		return str;
	}
}

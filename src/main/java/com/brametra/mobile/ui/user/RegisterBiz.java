/*
 * Sends requests to the user registration endpoint: a verification code, user registration, and
 * binding or unbinding a hub device. Each method builds a URL from AppEnv.USER_REG_URL with an
 * eventID query, sends a GET or a JSON POST through HttpUtils, and maps the outcome into a BizRet.
 * A non-OK HTTP result copies the HTTP code into m_biz_code. Otherwise the JSON field ret becomes
 * the business code, with msg as the message on failure. Any exception inside the try, such as
 * malformed JSON or a missing field, yields code 600.
 */
package com.brametra.mobile.ui.user;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONObject;
import org.ixvarex.security.encode.password.PasswordEncoder;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 用户注册业务逻辑类.
 */
public class RegisterBiz {
	/** 发送验证码. */
	public static BizRet sendRegisterCode(String mobile) {
		// The mobile number is concatenated into the query string exactly as given.
		String url = AppEnv.USER_REG_URL + "?eventID=send.verf_code";
		url += "&MOBILE="+mobile;

		BizRet ret = new BizRet();

		HttpRet http_ret = HttpUtils.get(url);
		// A failed HTTP result skips JSON parsing and returns the HTTP code as the business code.
		if (!http_ret.is_ok()) {
			ret.m_biz_code = http_ret.m_http_code;
			AppLogger.error("RegisterBiz", "sendRegisterCode() url=" + url + ", ret = " + ret.m_biz_code);

		} else {
			try {
				JSONObject json_json = new JSONObject(http_ret.m_http_content);
				// getInt throws if ret is absent or not numeric, which lands in the catch and
				// gives 600.
				ret.m_biz_code = json_json.getInt("ret");
				if (!ret.is_ok()) {
					// msg is read only on failure, and optString does not throw when it is
					// missing, unlike getString in register().
					ret.m_biz_msg = json_json.optString("msg");
				}
				AppLogger.debug("RegisterBiz", "sendRegisterCode() url=" + url + ", code=" + ret.m_biz_code + ", msg=" + ret.m_biz_msg);

			} catch (Exception e) {
				// Exceptions while parsing the response are reported as code 600 and logged.
				ret.m_biz_code = 600;
				AppLogger.errorException("RegisterBiz", e);
			}
		}

		return ret;
	}
	
	/**
	 * 注册用户.
	 * @return BizRet, m_biz_object 为 UserInfo.
	 */
	public static BizRet register(String mobile, String password, String verf_code, String user_name) {
		BizRet ret = new BizRet();

		// Only the mobile number travels in the URL; the password, the code and the optional name
		// go in the JSON body.
		String url = AppEnv.USER_REG_URL + "?eventID=user.reg&MOBILE=" + mobile;

		try {
			JSONObject params_json = new JSONObject();
			// The server receives PasswordEncoder's encoding of the password, not the raw text.
			params_json.put("password", PasswordEncoder.encode(password));
			params_json.put("verf_code", verf_code);
			// A null or empty user_name is left out of the body rather than sent as an empty
			// field.
			if (!TextUtils.isEmpty(user_name)) {
				params_json.put("user_name", user_name);
			}
			// 超时时间10秒
			HttpRet http_ret = HttpUtils.postJson(url, params_json, 10 * 1000);
			AppLogger.debug("RegisterBiz", "register() url=" + url);

			if (!http_ret.is_ok()) {
				ret.m_biz_code = http_ret.m_http_code;
				AppLogger.error("RegisterBiz", "register() 注册结果ret=" + ret.m_biz_code);
			} else {
				JSONObject ret_json = new JSONObject(http_ret.m_http_content);
				AppLogger.debug("RegisterBiz", "register() 注册返回内容=" + http_ret.m_http_content);

				int biz_code = ret_json.getInt("ret");
				// A nonzero ret is stored as the failure code, but getString throws if msg is
				// missing, so the catch then overwrites the code with 600.
				if (biz_code != 0) {
					ret.m_biz_code = biz_code;
					ret.m_biz_msg = ret_json.getString("msg");
				} else {
					// When ret is 0, a UserInfo is built from user_id, home_id and user_type in
					// the response plus the caller's mobile and the unencoded password, and it is
					// returned in m_biz_object with code 0.
					UserInfo userInfo = new UserInfo();
					userInfo.user_id = ret_json.getString("user_id");
					userInfo.home_id = ret_json.getString("home_id");
					userInfo.user_type = ret_json.getString("user_type");
					userInfo.mobile = mobile;
					userInfo.password = password;

					ret.m_biz_code = biz_code;
					ret.m_biz_object = userInfo;
				}
			}
		} catch (Exception e) {
			AppLogger.errorException("RegisterBiz", e);
			ret.m_biz_code = 600;
		}
		return ret;
	}
	
	/**
	 * 绑定网关设备.
	 */
	public static BizRet bindHub(UserInfo userInfo, String chip_id, String product_code) {
		BizRet ret = new BizRet();

		// The URL reads mobile, session_id and app_id from userInfo before the try, so a null
		// userInfo throws NullPointerException instead of yielding 600.
		String url = AppEnv.USER_REG_URL + "?eventID=hub.bind&MOBILE=" + userInfo.mobile + "&SID=" + userInfo.session_id + "&APP_ID=" + userInfo.app_id;

		try {
			JSONObject params_json = new JSONObject();
			params_json.put("chip_id", chip_id);
			params_json.put("product_code", product_code);
			// The two-argument postJson is used here, with no explicit timeout, unlike register().
			HttpRet http_ret = HttpUtils.postJson(url, params_json);
			AppLogger.debug("RegisterBiz", "bindHub() 参数=" + params_json.toString());

			if (!http_ret.is_ok()) {
				ret.m_biz_code = http_ret.m_http_code;
				AppLogger.error("RegisterBiz", "bindHub() 失败, ret=" + ret.m_biz_code);
			} else {
				JSONObject ret_json = new JSONObject(http_ret.m_http_content);
				AppLogger.debug("RegisterBiz", "bindHub() content=" + http_ret.m_http_content);

				int biz_code = ret_json.getInt("ret");
				// When ret is 0, nothing is copied, so the BizRet keeps the values its constructor
				// gave it and carries no object.
				if (biz_code != 0) {
					ret.m_biz_code = biz_code;
					ret.m_biz_msg = ret_json.getString("msg");
				}
			}
		} catch (Exception e) {
			AppLogger.errorException("RegisterBiz", e);
			ret.m_biz_code = 600;
		}
		return ret;
	}

	/**
	 * 解绑网关设备.
	 */
	public static BizRet unbindHub(UserInfo userInfo, String chip_id, String product_code) {
		BizRet ret = new BizRet();

		// Same flow as bindHub; only the eventID, hub.unbind, differs.
		String url = AppEnv.USER_REG_URL + "?eventID=hub.unbind&MOBILE=" + userInfo.mobile + "&SID=" + userInfo.session_id + "&APP_ID=" + userInfo.app_id;

		try {
			JSONObject params_json = new JSONObject();
			params_json.put("chip_id", chip_id);
			params_json.put("product_code", product_code);
			HttpRet http_ret = HttpUtils.postJson(url, params_json);
			AppLogger.debug("RegisterBiz", "unbindHub() 参数=" + params_json.toString());

			if (!http_ret.is_ok()) {
				ret.m_biz_code = http_ret.m_http_code;
				AppLogger.error("RegisterBiz", "unbindHub() 失败, ret=" + ret.m_biz_code);
			} else {
				JSONObject ret_json = new JSONObject(http_ret.m_http_content);
				AppLogger.debug("RegisterBiz", "unbindHub() content=" + http_ret.m_http_content);

				int biz_code = ret_json.getInt("ret");
				if (biz_code != 0) {
					ret.m_biz_code = biz_code;
					ret.m_biz_msg = ret_json.getString("msg");
				}
			}
		} catch (Exception e) {
			AppLogger.errorException("RegisterBiz", e);
			ret.m_biz_code = 600;
		}
		return ret;
	}

}

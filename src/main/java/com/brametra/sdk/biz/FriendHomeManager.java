/*
 * Wraps the friend-home calls of a remote user service in static methods that return a BizRet.
 * Each method appends the caller's mobile, app, session and channel ids as query parameters, sends
 * a GET or a JSON POST, and reads the reply's "ret" field into m_biz_code. On success, any parsed
 * model is placed in m_biz_object. Three private parsers turn the JSON arrays into model lists,
 * and hideSession masks the session id before any URL is logged. The class keeps no state, so
 * calls need no set order beyond holding a UserInfo with a live session.
 */
package com.brametra.sdk.biz;

import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.FriendHomeInfo;
import com.brametra.sdk.model.user.FriendInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * 好友家庭业务类，主要负责实现与好友家庭相关接口
 */
public class FriendHomeManager {

	/**
	 * Description:查询好友家庭列表
	 */
	public static BizRet getFriendHomeList(UserInfo user_info) {
		// On success m_biz_object is a List<FriendHomeInfo>, and an empty list when the server
		// reports no homes. HTTP failures return the HTTP code. An empty body returns 651, and any
		// exception, including a missing key in a home entry, returns 652.
		BizRet biz_ret = new BizRet();
		List<FriendHomeInfo> assit_home_list = new ArrayList<FriendHomeInfo>();
		String event_code = "home_friend_list.query";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		try {
			HttpRet ret = HttpUtils.get(url);
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeList() 查询好友家庭列表URL=" + hideSession(url, user_info.session_id));
			if (ret.is_ok()) {
				String content = ret.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeList() 查询好友家庭列表返回内容=" + content);
				if (content != null && !content.equals("")) {
					// 将返回结果转换为json对象
					JSONObject result_json = new JSONObject(content);
					int ret_code = result_json.getInt("ret");
					if (ret_code == 0) {
						int count = result_json.getInt("count");
						// The list is parsed only when count is positive and home_list is present.
						// For example, {"ret":0,"count":0} still yields code 0 with the empty list
						// made above, never a null object.
						if (count > 0 && !result_json.isNull("home_list")) {
							JSONArray home_list_json = result_json.getJSONArray("home_list");
							// One malformed entry throws out of parseFriendHomes, so the whole
							// call ends as 652 rather than returning a partial list.
							assit_home_list = parseFriendHomes(home_list_json);
						}
						biz_ret.m_biz_code = ret_code;
						biz_ret.m_biz_object = assit_home_list;
					} else {
						AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeList() 查询好友家庭结果ret=" + ret_code);
						biz_ret.m_biz_code = ret_code;
					}
				} else {
					AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeList() 查询好友家庭列表返回结果为空！");
					biz_ret.m_biz_code = 651;
				}
			} else {
				AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeList() 查询好友家庭结果ret=" + ret.m_http_code);
				biz_ret.m_biz_code = ret.m_http_code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
			biz_ret.m_biz_code = 652;
		}

		return biz_ret;
	}

	/**
	 * Description:查询指定好友家庭详情
	 */
	public static BizRet getFriendHomeDetails(UserInfo user_info, String friend_home_id) {
		// Unlike the list query, HOME_ID here carries the friend's home id, while MOBILE and SID
		// still identify the caller.
		BizRet biz_ret = new BizRet();
		FriendHomeInfo fhome_info = null;
		String event_code = "qry.home";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + friend_home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		try {
			HttpRet ret = HttpUtils.get(url);
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeDetails() 查询好友家庭详情url=" + hideSession(url, user_info.session_id));
			if (ret.is_ok()) {
				String content = ret.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeDetails() 查询好友家庭详情返回内容=" + content);
				if (content != null && !content.equals("")) {
					// 将返回结果转换为json对象
					JSONObject result_json = new JSONObject(content);
					int ret_code = result_json.getInt("ret");
					if (ret_code == 0) {

						fhome_info = new FriendHomeInfo();
						// The cast throws ClassCastException if home_name is not a JSON string,
						// and the outer catch turns that into 652.
						fhome_info.friend_home_name = (String) result_json.get("home_name");
						fhome_info.friend_home_id = result_json.getString("home_id");
						fhome_info.friend_home_sign = result_json.getString("sign");
						fhome_info.friend_home_type = result_json.getString("home_type");
						fhome_info.icon_path = result_json.getString("icon_path");
						// optString yields an empty string when v_source is absent, which the next
						// check replaces with "qq".
						fhome_info.v_source = result_json.optString("v_source");
						if (TextUtils.isEmpty(fhome_info.v_source)) {
							fhome_info.v_source = "qq";// 默认
						}

						fhome_info.member_count = result_json.getInt("member_count");
						// member_count decides whether member_list is read at all; see
						// parseMemberList.
						List<FriendInfo> assit_family_member_list = parseMemberList(fhome_info.member_count, result_json);
						fhome_info.member_list = assit_family_member_list;
						biz_ret.m_biz_code = ret_code;
						biz_ret.m_biz_object = fhome_info;
					} else {
						AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeDetails() 查询好友家庭详情ret=" + ret_code);
						biz_ret.m_biz_code = ret_code;
					}
				} else {
					biz_ret.m_biz_code = 651;
				}
			} else {
				AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeDetails() 查询好友家庭ret=" + ret.m_http_code);
				biz_ret.m_biz_code = ret.m_http_code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
			biz_ret.m_biz_code = 652;
		}

		return biz_ret;
	}

	/**
	 * Description:邀请他人家庭成为好友
	 */
	public static BizRet inviteFriendHome(UserInfo user_info, String dest_home_id, String user_comment) {
		// m_biz_object holds the msg_id returned by the server. agreeFriendHomeInvite and
		// refuseFriendHomeInvite take this kind of id as their msg_id argument.
		BizRet biz_ret = new BizRet();
		String event_code = "add_friend.request";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&SRC_HOME_ID=" + user_info.home_id;// 家庭ID
		url += "&MOBILE=" + user_info.mobile;// 手机号码
		url += "&APP_ID=" + user_info.app_id;// 应用ID
		url += "&SID=" + user_info.session_id;// 会话ID
		url += "&CID=" + user_info.channel_id;// 频道ID
		url += "&DEST_HOME_ID=" + dest_home_id;// 被申请添加好友的家庭ID
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "inviteFriendHome() 发送邀请好友家庭消息URL=" + hideSession(url, user_info.session_id));
		String msg_id = null;
		try {
			JSONObject param_json = new JSONObject();
			param_json.put("src_mobile", user_info.mobile);// 本地手机
			param_json.put("dest_home_id", dest_home_id);// 目标家庭ID
			param_json.put("user_comment", user_comment);// 验证消息

			// The query string carries the session parameters, and the JSON body repeats the
			// source mobile and target home alongside the comment.
			HttpRet ret = HttpUtils.postJson(url, param_json);

			if (ret.is_ok()) {
				String content = ret.m_http_content;
				AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "inviteFriendHome() 邀请家庭好友返回结果=" + content);
				if (TextUtils.isEmpty(content)) {
					AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "inviteFriendHome() 邀请好友家庭返回结果为空");
					biz_ret.m_biz_code = 651;
				} else {
					JSONObject json_result = new JSONObject(content);
					int ret_code = json_result.getInt("ret");
					// msg_id is stored whatever ret_code is, and it becomes "" when the reply has
					// none, so callers should check m_biz_code before using it.
					msg_id = json_result.optString("msg_id");
					biz_ret.m_biz_code = ret_code;
					biz_ret.m_biz_object = msg_id;
				}
			} else {
				AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "inviteFriendHome() 发送邀请家庭好友消息异常ret=" + ret.m_http_code);
				biz_ret.m_biz_code = ret.m_http_code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
			biz_ret.m_biz_code = 652;
		}

		return biz_ret;
	}

	/**
	 * Description:同意添加家庭好友
	 * 
	 * @param dest_mobile
	 *            源家庭用户手机号码
	 */
	public static BizRet agreeFriendHomeInvite(UserInfo user_info, String dest_home_id, String dest_mobile, String msg_id) {
		// The outcome is only a code; m_biz_object stays unset. The body's "type" value "3" is
		// what separates this request from the refusal, which sends "2" to the same URL shape.
		BizRet biz_ret = new BizRet();
		String event_code = "add_friend.agree";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&SRC_HOME_ID=" + user_info.home_id;// 本地家庭ID
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "agreeFriendHomeInvite() 同意添加家庭好友请求url=" + hideSession(url, user_info.session_id));
		// -1 is only a placeholder. It is always overwritten, either by CommonBiz.getRetCode or by
		// 652 in the catch.
		int ret = -1;
		try {
			JSONObject param_json = new JSONObject();
			param_json.put("type", "3");// 同意
			param_json.put("src_mobile", user_info.mobile);// 本地手机号码
			param_json.put("dest_home_id", dest_home_id);// 家庭ID
			param_json.put("dest_mobile", dest_mobile);// 好友手机号码
			param_json.put("msg_id", msg_id);// 消息ID
			ret = CommonBiz.getRetCode(url, param_json);
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "agreeFriendHomeInvite() 同意添加家庭好友请求结果ret=" + ret);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
			ret = 652;
		}
		biz_ret.m_biz_code = ret;
		return biz_ret;
	}

	/**
	 * Description:拒绝添加家庭好友
	 * 
	 * @param dest_mobile
	 *            源家庭用户手机号码
	 */
	public static BizRet refuseFriendHomeInvite(UserInfo user_info, String dest_home_id, String dest_mobile, String msg_id) {
		// Mirrors agreeFriendHomeInvite and differs only in the event code and a "type" of "2".
		// Both methods leave m_biz_object unset.
		BizRet biz_ret = new BizRet();
		String event_code = "add_friend.refuse";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&SRC_HOME_ID=" + user_info.home_id;// 本地家庭ID
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "agreeFriendHomeInvite() 拒绝添加家庭好友请求url=" + hideSession(url, user_info.session_id));
		int ret = -1;
		try {
			JSONObject param_json = new JSONObject();
			param_json.put("type", "2");// 拒绝
			param_json.put("src_mobile", user_info.mobile);// 本地手机号码
			param_json.put("dest_home_id", dest_home_id);// 家庭ID
			param_json.put("dest_mobile", dest_mobile);// 好友手机号码
			param_json.put("msg_id", msg_id);// 消息ID
			ret = CommonBiz.getRetCode(url, param_json);
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "agreeFriendHomeInvite() 拒绝添加家庭好友请求结果ret=" + ret);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
			ret = 652;
		}
		biz_ret.m_biz_code = ret;
		return biz_ret;
	}

	/**
	 * Description:删除好友家庭
	 */
	public static BizRet delFriendHome(UserInfo user_info, String friend_home_id) {
		// The BizRet built here is discarded. The result comes wholly from HttpUtils.getBizRet,
		// and this method adds no try/catch of its own.
		BizRet biz_ret = new BizRet();
		String event_code = "home_friend.del";
		// 请求接口
		String url = AppEnv.MOBILE_USER_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		url += "&FRIEND_HOME_ID=" + friend_home_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "delFriendHome() 删除好友家庭URL=" + hideSession(url, user_info.session_id));
		biz_ret = HttpUtils.getBizRet(url);
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "delFriendHome() 删除好友家庭返回结果ret=" + biz_ret.m_biz_code);
		return biz_ret;
	}

	/**
	 * Description:通过通讯录中的号码查询家庭信息，一次返回多个家庭
	 */
	public static BizRet getFriendHomeByContacts(UserInfo user_info, String str_user_list) {
		// Queries USER_QUERY_URL, not MOBILE_USER_URL. str_user_list is sent as one string value
		// under "user_list", and whatever format it carries is passed through untouched.
		BizRet biz_ret = new BizRet();

		String event_code = "find.contracts";
		// 请求接口
		String url = AppEnv.USER_QUERY_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		JSONObject post_json = new JSONObject();
		// A JSONException while building the body is only printed, and the request is still sent
		// with whatever fields were put.
		try {
			post_json.put("mobile", user_info.mobile);
			post_json.put("user_list", str_user_list);
			post_json.put("home_name", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRet ret = HttpUtils.postJson(url, post_json);
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "queryFriendHomeStatus() 查询手机号码是否注册家庭及家庭信息url=" + hideSession(url, user_info.session_id) + ", 参数="
				+ post_json.toString());
		if (ret.is_ok()) {
			String content = ret.m_http_content;
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeByContacts() 查询通讯录中的家庭结果=" + content);
			// Only JSONException is caught here, so exceptions of other types from parsing
			// propagate to the caller instead of becoming 652.
			try {
				// 将返回结果转换为json对象
				JSONObject result_json = new JSONObject(content);
				int ret_code = result_json.getInt("ret");
				if (ret_code == 0) {
					int count = result_json.getInt("count");
					// A count of 0 returns code 0 with m_biz_object left unset, unlike
					// getFriendHomeList, which supplies an empty list.
					if (count == 0) {
						AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeByContacts() 查询通讯录中的家庭结果ret=" + ret_code);
						biz_ret.m_biz_code = ret_code;
					} else {
						JSONArray home_list_json = result_json.getJSONArray("home_list");
						// The result is grouped per home by parseHomeList, so several matching
						// members of one family come back under a single HomeInfo.
						List<HomeInfo> home_list = parseHomeList(home_list_json);
						biz_ret.m_biz_code = ret_code;
						biz_ret.m_biz_object = home_list;
					}
				} else {
					AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeByContacts() 查询通讯录中的家庭结果ret=" + ret_code);
					biz_ret.m_biz_code = ret_code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
				biz_ret.m_biz_code = 652;
			}
		} else {
			AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "getFriendHomeByContacts() 查询通讯录中的家庭结果ret=" + ret.m_http_code);
			biz_ret.m_biz_code = ret.m_http_code;
		}
		return biz_ret;
	}

	/**
	 * Description:查询手机号码是否注册家庭及家庭信息
	 */
	public static BizRet queryHomeByMobile(UserInfo user_info, String query_mobile) {
		// Same request and response handling as getFriendHomeByContacts, but for a single number
		// sent as "query_mobile". A successful match yields a List<HomeInfo> in m_biz_object.
		BizRet biz_ret = new BizRet();

		String event_code = "find.mobile";
		// 请求接口
		String url = AppEnv.USER_QUERY_URL + "?" + "eventID=" + event_code;
		url += "&MOBILE=" + user_info.mobile;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		JSONObject post_json = new JSONObject();
		try {
			post_json.put("mobile", user_info.mobile);
			post_json.put("query_mobile", query_mobile);
			post_json.put("home_name", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRet ret = HttpUtils.postJson(url, post_json);
		AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "queryHomeByMobile() 根据号码查询家庭信息url=" + hideSession(url, user_info.session_id) + ", json=" + post_json.toString());
		if (ret.is_ok()) {
			String content = ret.m_http_content;
			AppLogger.debug("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "queryHomeByMobile() 根据号码查询家庭信息=" + content);
			try {
				// 将返回结果转换为json对象
				JSONObject result_json = new JSONObject(content);
				int ret_code = result_json.getInt("ret");
				if (ret_code == 0) {
					int count = result_json.getInt("count");
					if (count == 0) {
						// With no matching home the code is 0 and m_biz_object stays unset.
						// Callers tell "not registered" from a hit by checking the object, not the
						// code.
						biz_ret.m_biz_code = ret_code;
					} else {
						JSONArray home_list_json = result_json.getJSONArray("home_list");
						List<HomeInfo> home_list = parseHomeList(home_list_json);
						biz_ret.m_biz_code = ret_code;
						biz_ret.m_biz_object = home_list;
					}
				} else {
					biz_ret.m_biz_code = ret_code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppLogger.errorException("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", e);
				biz_ret.m_biz_code = 652;
			}
		} else {
			AppLogger.error("com.brametra.mobile.sdk.biz.FriendHomeMgrBiz", "queryHomeByMobile() 根据号码查询家庭信息ret=" + ret.m_http_code);
			biz_ret.m_biz_code = ret.m_http_code;
		}
		return biz_ret;
	}

	/** 日志中隐藏会话ID */
	private static String hideSession(String url, String session_id) {
		// With an empty id the pattern would shrink to "&SID=" and would still be rewritten, so
		// the URL is returned as is.
		if (TextUtils.isEmpty(session_id)) {
			return url;
		}
		// For session "abc", "...&SID=abc&CID=7" becomes "...&SID=***&CID=7". Only the exact
		// "&SID=" parameter is masked, since a bare value elsewhere in the URL does not match.
		return url.replace("&SID=" + session_id, "&SID=***");
	}

	/** 解析json数据得到家庭列表 */
	private static List<HomeInfo> parseHomeList(JSONArray home_list_json) throws JSONException {
		// Each array element is one member row tagged with its home. Rows are grouped by home_id,
		// so the first row of a home supplies the home fields and every row adds one member.
		Map<String, HomeInfo> home_id_map = new HashMap<String, HomeInfo>();
		if (home_list_json != null) {
			for (int i = 0; i < home_list_json.length(); i++) {
				JSONObject json_obj = home_list_json.getJSONObject(i);
				// A missing home_id reads as "", so all rows without one merge into a single
				// HomeInfo under that key.
				String home_id = json_obj.optString("home_id");
				HomeInfo home_info = home_id_map.get(home_id);
				// Home fields of later rows for the same id are ignored. For example, rows for
				// homes A, A and B yield two HomeInfo objects, with two members under A and one
				// under B.
				if (home_info == null) {
					home_info = new HomeInfo();
					home_info.home_id = home_id;
					home_info.home_name = json_obj.optString("home_name");
					home_info.home_type = json_obj.optString("home_type");
					home_info.icon_path = json_obj.optString("home_icon");
					home_info.home_sign = json_obj.optString("home_sign");
					home_id_map.put(home_id, home_info);
				}

				String d_family_member_id = json_obj.optString("user_id");
				String s_family_member_name = json_obj.optString("user_name");
				String icon_path = json_obj.optString("user_icon");
				String home_member_type = json_obj.optString("user_type");
				String d_mobile = json_obj.optString("mobile");

				FamilyMemberInfo fmember_info = new FamilyMemberInfo();
				fmember_info.user_id = d_family_member_id;
				fmember_info.sign_name = s_family_member_name;
				fmember_info.icon_path = icon_path;
				fmember_info.user_type = home_member_type;
				fmember_info.mobile = d_mobile;
				// The member is appended to the list the HomeInfo already carries, since this
				// method never assigns member_list.
				home_info.member_list.add(fmember_info);
			}
		}

		// The order comes from HashMap iteration, so the homes need not follow the order of the
		// input array.
		List<HomeInfo> home_list = new ArrayList<HomeInfo>();
		for (HomeInfo home_info : home_id_map.values()) {
			home_list.add(home_info);
		}

		return home_list;
	}

	/** 解析json数据得到家庭成员列表 */
	private static List<FriendInfo> parseMemberList(int member_count, JSONObject json_data) throws JSONException {
		List<FriendInfo> assit_family_member_list = new ArrayList<FriendInfo>();
		// When member_count is 0, member_list is not read even if the reply contains it. When it
		// is non-zero, a missing member_list key throws JSONException.
		if (member_count != 0) {
			JSONArray member_list_json = json_data.getJSONArray("member_list");
			if (member_list_json != null) {
				// The array length, not member_count, sets how many members are built. For
				// example, a count of 3 with two entries yields two members.
				for (int i = 0; i < member_list_json.length(); i++) {
					JSONObject member_json = member_list_json.getJSONObject(i);
					FriendInfo fmember_info = new FriendInfo();
					// Each field is read with getString or getInt, so any absent key, or a
					// non-numeric gender, age or height, aborts the whole parse with
					// JSONException.
					fmember_info.friend_mobile = member_json.getString("mobile");
					fmember_info.sign_name = member_json.getString("user_name");
					fmember_info.mark_name = member_json.getString("mark_name");
					fmember_info.friend_user_type = member_json.getString("user_type");
					fmember_info.icon_path = member_json.getString("icon_path");
					fmember_info.sign = member_json.getString("sign");
					fmember_info.user_id = member_json.getString("user_id");
					fmember_info.gender = member_json.getInt("gender");
					fmember_info.age = member_json.getInt("age");
					fmember_info.height = member_json.getInt("height");
					assit_family_member_list.add(fmember_info);
				}
			}
		}
		return assit_family_member_list;
	}

	/** 解析json数据，得到好友家庭列表 */
	private static List<FriendHomeInfo> parseFriendHomes(JSONArray home_list_json) throws JSONException {
		List<FriendHomeInfo> assit_home_list = new ArrayList<FriendHomeInfo>();
		// Every entry must carry all the keys read with getString or getInt. Only v_source is
		// optional and falls back to "qq".
		for (int i = 0; i < home_list_json.length(); i++) {
			JSONObject home_json = home_list_json.getJSONObject(i);
			FriendHomeInfo fhome_info = new FriendHomeInfo();
			fhome_info.friend_mobile = home_json.getString("friend_mobile");
			fhome_info.friend_home_id = home_json.getString("friend_home_id");
			fhome_info.friend_mark_name = home_json.getString("mark_name");
			fhome_info.friend_home_type = home_json.getString("friend_home_type");
			fhome_info.friend_home_sign = home_json.getString("sign");
			fhome_info.icon_path = home_json.getString("icon_path");
			// The home's display name comes from the "sign_name" key, and the home's own "sign"
			// goes to friend_home_sign.
			fhome_info.friend_home_name = home_json.getString("sign_name");
			fhome_info.member_count = home_json.getInt("member_count");
			// dump_device_count is read only by this list parser, so getFriendHomeDetails never
			// fills it.
			fhome_info.dump_device_count = home_json.getInt("dump_device_count");
			fhome_info.v_source = home_json.optString("v_source");
			if (TextUtils.isEmpty(fhome_info.v_source)) {
				fhome_info.v_source = "qq";// 默认
			}

			assit_home_list.add(fhome_info);
		}
		return assit_home_list;
	}
}

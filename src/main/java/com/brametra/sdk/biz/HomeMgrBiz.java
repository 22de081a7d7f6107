/*
 * Static helpers that talk to the server about a user's home: reading the home with its members,
 * dumb devices and rooms, uploading a home icon, inviting, confirming, adding and deleting
 * members, changing or leaving as admin, quitting, and editing the home name and sign. Each public
 * method builds a URL whose query identifies the caller from UserInfo session fields, sends it
 * through HttpUtils, CommonBiz or a raw HttpURLConnection, and returns a fresh BizRet. Where a
 * method parses the reply itself, m_biz_code holds the HTTP code, the server's "ret" value or a
 * local error code. getHomeInfo passes the parsed JSON to the private parse methods, which fill
 * one HomeInfo in turn. Every URL that is logged goes through maskSessionId first, and no state is
 * kept between calls.
 */
package com.brametra.sdk.biz;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.TextUtils;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.model.user.FamilyMemberInfo;
import com.brametra.sdk.model.user.HomeInfo;
import com.brametra.sdk.model.user.RoomInfo;
import com.brametra.sdk.model.user.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.timeutil.DateUtils;

/**
 * 家庭成员管理功能
 * 
 */
public class HomeMgrBiz {

	/**
	 * 查询家庭信息<BR>加入成员列表、设备列表、房间列表
	 * <p>
	 * 
	 * @param user_info - 用户当前共享信息
	 * 
	 * @return BizRet - 错误码 | 家庭信息
	 */

	public static BizRet getHomeInfo(UserInfo user_info) {
		BizRet rBizRet = new BizRet();
		// The query carries MOBILE, APP_ID, SID and CID with eventID qry.home; unlike most
		// requests here it sends no HOME_ID.
		String s_url = AppEnv.MOBILE_USER_URL + "?eventID=qry.home";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "getHomeInfo() 查询家庭信息URL="
				+ maskSessionId(s_url));
		try {
			HttpRet rHttpRet = HttpUtils.get(s_url);
			// A failed HTTP result is passed straight through: the HTTP code becomes the business
			// code and no JSON is read.
			if (!rHttpRet.is_ok()) {
				rBizRet.m_biz_code = rHttpRet.m_http_code;
				return rBizRet;
			}
			String s_result = rHttpRet.m_http_content;
			AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
					"getHomeInfo() 查询家庭信息返回内容=" + s_result);
			// A null or empty body gives 651 here instead of letting the JSONObject constructor
			// throw, which the catch would turn into 600.
			if (s_result == null || s_result.equals("")) {
				rBizRet.m_biz_code = 651;
				return rBizRet;
			}
			JSONObject o_json = new JSONObject(s_result);
			// getInt throws when "ret" is absent, so a reply without it ends in the catch with
			// 600.
			rBizRet.m_biz_code = o_json.getInt("ret");
			if (!rBizRet.is_ok()) {
				// On a non-success ret only the optional message is copied, and m_biz_object stays
				// unset.
				rBizRet.m_biz_msg = o_json.optString("msg");
			} else {
				HomeInfo home_info = new HomeInfo();
				// Each getString throws on a missing key, so a partial reply fails the whole call
				// with 600 rather than returning a half-filled HomeInfo.
				home_info.home_id = o_json.getString("home_id");
				home_info.home_name = o_json.getString("home_name");
				home_info.home_sign = o_json.getString("sign");
				home_info.home_type = o_json.getString("home_type");
				home_info.icon_path = o_json.getString("icon_path");

				// optString returns "" for an absent key, so a missing and an empty v_source both
				// fall back to "qq".
				if (!TextUtils.isEmpty(o_json.optString("v_source"))) {
					home_info.setVSource(o_json.optString("v_source"));
				} else {
					home_info.setVSource("qq");
				}
				// Order matters: parseMemberList copies home_name, icon_path and home_sign into
				// every member, so those fields must be set before it runs.
				parseMemberList(home_info, o_json);
				parseDumpDeviceList(home_info, o_json);
				parseRoomList(home_info, o_json);
				rBizRet.m_biz_object = home_info;
			}
		} catch (Exception e) {
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HomeMgrBiz", e);
			rBizRet.m_biz_code = 600;
		}
		return rBizRet;
	}

	/**
	 * <p>
	 * 修改家庭图标,压缩后上传
	 * </p>
	 * <BR>
	 * <p>
	 * return 错误码 | 新头像URL
	 * </p>
	 * 
	 * @param user_info
	 *            - 共享用户信息
	 * @param bitmap
	 *            - 要上传的图片
	 * @return BizRet - 0为成功 | 其它
	 */
	@SuppressWarnings("deprecation")
	public static BizRet modifyHomeIcon(UserInfo user_info, Bitmap bitmap) {
		BizRet res = new BizRet();
		int ret = -1;
		String s_faceicon_url = null;

		// A null bitmap returns 653 before any connection is opened.
		if (bitmap == null) {
			res.m_biz_code = 653;
			return res;
		}

		DataOutputStream dos = null;
		// A random UUID as the multipart boundary keeps the separator from appearing inside the
		// JPEG bytes.
		final String BOUNDARY = UUID.randomUUID().toString();
		final String MULTIPART_FORM_DATA = "multipart/form-data";
		final String CONTENT_TYPE = "Content-Type";
		final String LINE_END = "\r\n";
		final String PREFIX = "--";
		final String CHARSET = "UTF-8";

		String s_url = AppEnv.MOBILE_FACEIMAGE_UPLOAD_URL
				+ "?eventID=home_icon.upload";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "modifyHomeIcon() 修改家庭图标URL="
				+ maskSessionId(s_url));

		try {
			URL url = new URL(s_url);
			// Both timeouts are 5000 ms, and caches are off so the POST always reaches the server.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty(CONTENT_TYPE, MULTIPART_FORM_DATA
					+ ";boundary=" + BOUNDARY);
			// The connection is opened before the image is compressed; the body is streamed
			// afterwards through getOutputStream.
			conn.connect();

			// The bitmap is encoded as JPEG at quality 80 into a single in-memory array that
			// becomes the file part.
			byte[] headIcon = compressBitmap(bitmap, CompressFormat.JPEG, 80);

			dos = new DataOutputStream(conn.getOutputStream());
			// Builds the header of the only part: the boundary line, Content-Disposition naming
			// field uploadedimg and file faceicon.jpg, the content type, then a blank line
			// separating headers from data.
			StringBuffer sb = new StringBuffer();
			sb.append(PREFIX);
			sb.append(BOUNDARY);
			sb.append(LINE_END);

			sb.append("Content-Disposition: form-data; name=\"uploadedimg\"; filename=\"faceicon.jpg\"");
			sb.append(LINE_END);
			sb.append("Content-Type: application/octet-stream; charset="
					+ CHARSET + LINE_END);
			sb.append(LINE_END);

			dos.write(sb.toString().getBytes());
			// The part is written as header bytes, raw JPEG, a CRLF, then the closing boundary
			// whose trailing "--" ends the multipart body.
			dos.write(headIcon);
			dos.write(LINE_END.getBytes());
			String endData = PREFIX + BOUNDARY + PREFIX + LINE_END;

			dos.write(endData.getBytes());
			dos.flush();

			// Reading the response code completes the request; any status other than 200 becomes
			// ret unchanged.
			int responseCode = conn.getResponseCode();

			if (responseCode == 200) {
				InputStream is = conn.getInputStream();
				StringBuffer sbResult = new StringBuffer();
				int temp = 0;

				// The reply is read byte by byte, with each byte appended as one char, until end
				// of stream.
				while ((temp = is.read()) != -1) {
					sbResult.append((char) temp);
				}
				String faceIconInfo = sbResult.toString();
				// Text before the first '{' is dropped so parsing starts at the JSON object; with
				// no '{' at all, indexOf gives -1, substring throws, and ret becomes 652.
				faceIconInfo = faceIconInfo.substring(faceIconInfo.indexOf("{"));

				JSONObject o_json = new JSONObject(faceIconInfo);

				AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
						"modifyHomeIcon() 上传家庭头像信息返回内容=" + faceIconInfo);

				ret = o_json.getInt("ret");
				// getString throws when pic_url is absent (giving 652), and an empty URL forces
				// ret to -1 even when the server reported success.
				s_faceicon_url = o_json.getString("pic_url");
				if (TextUtils.isEmpty(s_faceicon_url)) {
					ret = -1;
				}
			} else {
				ret = responseCode;
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HomeMgrBiz", e);
			ret = 652;
		}

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "modifyHomeIcon() 修改家庭图标结果ret="
				+ ret + ", 新头像地址=" + s_faceicon_url);
		res.m_biz_code = ret;
		// The URL is returned as m_biz_object whatever ret is, so callers must check m_biz_code
		// before using it.
		res.m_biz_object = s_faceicon_url;
		return res;
	}

	/**
	 * <p>
	 * 邀请非本用户登录的共享用户
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param mobile
	 *            - 被邀请用户的手机号码
	 * @return BizRet - 0为成功 | 其它
	 */

	public static BizRet inviteHomeMember(UserInfo user_info, String mobile) {
		BizRet rBizRet = new BizRet();
		// Inviter identity and home go in the query with eventID user.invite; the invitee goes in
		// the JSON body.
		String s_url = AppEnv.MOBILE_INVITE_URL + "?eventID=user.invite";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "inviteHomeMember() url="
				+ maskSessionId(s_url));

		JSONObject o_json = new JSONObject();
		try {
			// The invitee's mobile number is sent twice, as both user_name and mobile.
			o_json.put("user_name", mobile);
			o_json.put("mobile", mobile);
		} catch (Exception e) {
			// A failure while building the body returns 601 without sending anything.
			rBizRet.m_biz_code = 601;
			return rBizRet;
		}
		// postBizRet replaces the local BizRet, so the object returned is the one HttpUtils
		// builds.
		rBizRet = HttpUtils.postBizRet(s_url, o_json);

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "inviteHomeMember() code="
				+ rBizRet.m_biz_code + ", msg=" + rBizRet.m_biz_msg);
		return rBizRet;
	}

	/**
	 * <p>
	 * 确认加入家庭的邀请
	 * </p>
	 * <p>
	 * 执行反向邀请,邀请确认操作
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param new_admin
	 *            -新管理员的mobile
	 * @param msg_id
	 *            - 邀请消息ID
	 * @return BizRet - 0为成功 | 其它
	 */
	public static BizRet inviteToHomeConfirm(UserInfo user_info,
			String new_admin, String msg_id) {
		BizRet rBizRet = new BizRet();
		// The confirmation goes to the invite URL with eventID reg_user.join, carrying the current
		// user's home in HOME_ID.
		String s_url = AppEnv.MOBILE_INVITE_URL + "?eventID=reg_user.join";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;

		JSONObject o_json = new JSONObject();
		try {
			// new_admin is sent only when non-empty; otherwise the key is absent from the body.
			if (!TextUtils.isEmpty(new_admin)) {
				o_json.put("new_admin", new_admin);
			}
			// msg_id is always put; with a null value org.json's put removes the key instead of
			// storing it.
			o_json.put("msg_id", msg_id);
		} catch (Exception e) {
			rBizRet.m_biz_code = 601;
			return rBizRet;
		}
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
				"inviteToHomeConfirm() url=" + maskSessionId(s_url) + ", data="
						+ o_json.toString());
		rBizRet = HttpUtils.postBizRet(s_url, o_json);

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
				"inviteToHomeConfirm() code=" + rBizRet.m_biz_code + ", msg="
						+ rBizRet.m_biz_msg);
		return rBizRet;
	}

	/**
	 * <p>
	 * 添加家庭成员
	 * </p>
	 * <p>
	 * 执行add_member接口
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param user_name
	 *            - 名称
	 * @param sign
	 *            - 签名
	 * @param gender
	 *            - 性别
	 * @param height
	 *            - 身高
	 * @param age
	 *            - 年龄
	 * @return BizRet - 0为成功 | 其它
	 */

	public static BizRet addHomeMember(UserInfo user_info, String user_name,
			String sign, int gender, int height, int age) {
		BizRet rBizRet = new BizRet();
		JSONObject o_json = null;
		// The query carries the caller's home in HOME_ID with eventID home_info.add_member; member
		// details go in the JSON body.
		String s_url = AppEnv.MOBILE_USER_URL + "?eventID=home_info.add_member";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "addHomeMember() 添加新成员URL="
				+ maskSessionId(s_url));

		o_json = new JSONObject();
		try {
			// A member added here has no mobile number: the field is sent as an empty string, and
			// age_range and sport_level are fixed at 0.
			o_json.put("mobile", "");
			o_json.put("user_name", user_name);
			o_json.put("sign", sign);
			o_json.put("gender", gender);
			o_json.put("age_range", 0);
			o_json.put("height", height);
			o_json.put("sport_level", 0);
			// Age is turned into birth_year by subtracting it from DateUtils.getCalendarValue(1).
			o_json.put("birth_year", DateUtils.getCalendarValue(1)
					- age);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posting and extracting ret are left to CommonBiz.getRetCode, whose int is the only field
		// set on the result.
		int ret = CommonBiz.getRetCode(s_url, o_json);
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "addHomeMember() 添加新成员参数="
				+ o_json.toString() + ", ret=" + ret);

		rBizRet.m_biz_code = ret;

		return rBizRet;
	}

	/**
	 * 解析家庭成员列表
	 * 
	 * @param home_info
	 * @param o_object
	 * @throws JSONException
	 */
	private static void parseMemberList(HomeInfo home_info, JSONObject o_object)
			throws JSONException {
		// member_count is required; when it is 0 the method returns before reading member_list,
		// leaving HomeInfo's list as it was.
		home_info.member_count = o_object.getInt("member_count");
		if (home_info.member_count == 0) {
			return;
		}
		JSONArray o_array = o_object.getJSONArray("member_list");
		List<FamilyMemberInfo> member_list = new ArrayList<FamilyMemberInfo>();
		FamilyMemberInfo family_member_info;
		if (o_array != null) {
			// The loop walks the array's own length; member_count is stored as the server sent it.
			for (int i = 0; i < o_array.length(); i++) {
				// o_object is reused for each element, since the outer object is no longer needed
				// once member_list is read.
				o_object = o_array.getJSONObject(i);
				family_member_info = new FamilyMemberInfo();
				family_member_info.home_name = home_info.home_name;
				family_member_info.home_icon = home_info.icon_path;
				family_member_info.home_sign = home_info.home_sign;
				family_member_info.user_id = o_object.getString("user_id");
				family_member_info.mobile = o_object.getString("mobile");
				family_member_info.sign_name = o_object.getString("user_name");
				// mark_name is the only optional member field, defaulting to ""; every other
				// getString or getInt throws when its key is missing.
				family_member_info.mark_name = o_object.optString("mark_name",
						"");
				family_member_info.sign = o_object.getString("sign");
				family_member_info.user_type = o_object.getString("user_type");
				family_member_info.icon_path = o_object.getString("icon_path");
				family_member_info.gender = o_object.getInt("gender");
				family_member_info.height = o_object.getInt("height");
				family_member_info.age = o_object.getInt("age");
				member_list.add(family_member_info);
			}
			// The new list replaces member_list as a whole rather than adding to it.
			home_info.member_list = member_list;
		}
	}

	/**
	 * 解析房间列表
	 * 
	 * @param home_info
	 * @param o_object
	 * @throws JSONException
	 */
	private static void parseRoomList(HomeInfo home_info, JSONObject o_object)
			throws JSONException {
		// Unlike members and devices, a reply without room_count is accepted and leaves the rooms
		// untouched.
		if (!o_object.has("room_count")) {
			return;
		}
		
		int count = o_object.getInt("room_count");
		if (count == 0) {
			return;
		}
		JSONArray jsonArray = o_object.getJSONArray("room_list");
		if (jsonArray != null) {
			RoomInfo roomInfo;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				roomInfo = new RoomInfo();
				roomInfo.room_id = jsonObject2.getInt("room_id");
				roomInfo.room_name = jsonObject2.getString("room_name");
				// Rooms are appended to roomInfoList, which must already exist on a new HomeInfo;
				// getHomeInfo builds a fresh HomeInfo per call, so rooms do not pile up across
				// calls.
				home_info.roomInfoList.add(roomInfo);
			}
		}
	}

	/**
	 * <p>
	 * 压缩图片
	 * </p>
	 * <p>
	 * 按指定格式和质量压缩图片并转换为byte[]
	 * </p>
	 * 
	 * @param bitmap
	 * @param format
	 *            压缩格式
	 * @param quality
	 *            压缩质量
	 * @return byte[]
	 */
	private static byte[] compressBitmap(Bitmap bitmap,
			final CompressFormat format, final int quality) {
		// The stream holds only memory, so it needs no closing; the returned array is the whole
		// encoded image.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(format, quality, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * <p>
	 * 退出家庭
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @return BizRet - 0为成功 | 其它
	 */
	public static BizRet quitHome(UserInfo user_info) {

		// This exit request sends only MOBILE, SID and APP_ID, with no HOME_ID or CID, and
		// HttpUtils.getBizRet does both the request and the parsing.
		String s_url = AppEnv.MOBILE_USER_CONTROL_URL
				+ "?eventID=home_user.exit&MOBILE=" + user_info.mobile + "&SID="
				+ user_info.session_id + "&APP_ID=" + user_info.app_id;
		BizRet rBizRet = HttpUtils.getBizRet(s_url);
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
				"normalMemberQuitHome() url=" + maskSessionId(s_url) + ", code="
						+ rBizRet.m_biz_code + ", msg=" + rBizRet.m_biz_msg);
		return rBizRet;
	}

	/**
	 * <p>
	 * 变更管理员
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param s_mobile
	 *            - 被指定为管理员的用户手机号码
	 * @return BizRet - 0为成功 | 其它
	 */
	public static BizRet assignAdmin(UserInfo user_info, String s_mobile) {
		BizRet res = new BizRet();
		int ret = -1;
		// A null or empty target mobile returns 653 without any request.
		if (s_mobile == null || s_mobile.equals("")) {
			res.m_biz_code = 653;
			return res;
		}
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "assignAdmin() 变更家庭管理员mobile="
				+ s_mobile);
		try {
			String s_url = AppEnv.MOBILE_USER_URL + "?eventID=set.admin";
			s_url += "&MOBILE=" + user_info.mobile;
			// The target's mobile goes in NEW_ADMIN; no HOME_ID is sent.
			s_url += "&NEW_ADMIN=" + s_mobile;
			s_url += "&APP_ID=" + user_info.app_id;
			s_url += "&SID=" + user_info.session_id;
			s_url += "&CID=" + user_info.channel_id;

			AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
					"assignAdmin() 变更家庭管理员url=" + maskSessionId(s_url));
			HttpRet rHttpRet = HttpUtils.get(s_url);
			AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
					"assignAdmin() 变更家庭管理员结果ret=" + rHttpRet.m_http_code
							+ ", " + rHttpRet.m_http_content);
			// Checks run as in getHomeInfo: the HTTP code first, then an empty body (651), then
			// the server's ret.
			if (!rHttpRet.is_ok()) {
				res.m_biz_code = rHttpRet.m_http_code;
				AppLogger.error("com.brametra.mobile.sdk.biz.HomeMgrBiz", "assignAdmin() 发送指定家庭管理员ret="
						+ rHttpRet.m_http_code);
				return res;

			}
			String s_result = rHttpRet.m_http_content;
			if (s_result == null || s_result.equals("")) {
				res.m_biz_code = 651;
				AppLogger.error("com.brametra.mobile.sdk.biz.HomeMgrBiz",
						"assignAdmin() 指定家庭管理员返回结果为空");
				return res;
			}

			JSONObject o_json = new JSONObject(s_result);
			ret = o_json.getInt("ret");
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HomeMgrBiz", e);
			// Exceptions here map to 652, not the 600 that getHomeInfo and adminQuitHome use.
			ret = 652;
		}
		res.m_biz_code = ret;
		return res;
	}

	/**
	 * <p>
	 * 删除家庭成员
	 * </p>
	 * <p>
	 * 执行del接口
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param s_user_id
	 *            - 要删除的成员user_id
	 * @param s_user_mobile
	 *            - 要删除的成员 mobile
	 * @return BizRet - 0为成功 | 其它
	 */
	public static BizRet delHomeMember(UserInfo user_info, String s_user_id,
			String s_user_mobile) {
		BizRet res = new BizRet();
		// Only s_user_id is required; s_user_mobile is appended to USER_MOBILE as given.
		if (s_user_id == null || s_user_id.equals("")) {
			res.m_biz_code = 653;
			return res;
		}

		String s_url = AppEnv.MOBILE_USER_CONTROL_URL + "?eventID=home_user.del";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		s_url += "&APP_ID=" + user_info.app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;
		s_url += "&USER_MOBILE=" + s_user_mobile;
		s_url += "&USER_ID=" + s_user_id;

		HttpRet httpRet = HttpUtils.get(s_url);

		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
				"delHomeMember() 删除家庭成员结果ret=" + httpRet.m_http_code
						+ ", 返回内容=" + httpRet.m_http_content);

		if (!httpRet.is_ok()) {
			res.m_biz_code = httpRet.m_http_code;
			return res;
		}

		try {
			// The body is parsed without an empty check, so an empty or non-JSON body throws
			// JSONException and yields 600.
			JSONObject o_json = new JSONObject(httpRet.m_http_content);
			res.m_biz_code = o_json.getInt("ret");
		} catch (JSONException e) {
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HomeMgrBiz", e);
			res.m_biz_code = 600;
		}

		return res;
	}

	/**
	 * 解析哑设备列表
	 * 
	 * @param home_info
	 * @param o_object
	 * @throws JSONException
	 */
	private static void parseDumpDeviceList(HomeInfo home_info,
			JSONObject o_object) throws JSONException {
		// getInt throws if the key is missing, which makes getHomeInfo fail with 600.
		home_info.dump_device_count = o_object.getInt("dump_device_count");
		// A zero count skips the array, leaving dump_device_list as HomeInfo set it up.
		if (home_info.dump_device_count == 0) {
			return;
		}
		JSONArray o_array = o_object.getJSONArray("dump_device_list");
		List<DumbDev> device_list = new ArrayList<DumbDev>();
		DumbDev device_info;
		if (o_array != null) {
			for (int i = 0; i < o_array.length(); i++) {
				o_object = o_array.getJSONObject(i);
				device_info = new DumbDev();
				// Every device field is required; the key "id" fills dev_id and "dev_addr" fills
				// addr_str.
				device_info.dev_id = o_object.getInt("id");
				device_info.dev_name = o_object.getString("dev_name");
				device_info.dev_type = o_object.getInt("dev_type");
				device_info.dev_locate = o_object.getString("dev_locate");
				device_info.addr_str = o_object.getString("dev_addr");
				device_info.dev_pic_url = o_object.getString("dev_pic_url");
				device_list.add(device_info);
			}
			home_info.dump_device_list = device_list;
		}
	}

	/**
	 * 管理员退出家庭
	 * 
	 * @param user_info
	 * @param new_admin
	 * @return - 0:成功
	 */
	public static BizRet adminQuitHome(UserInfo user_info, String new_admin) {
		BizRet rBizRet = new BizRet();

		try {
			String s_url = AppEnv.MOBILE_USER_CONTROL_URL
					+ "?eventID=home_admin.exit";
			s_url += "&MOBILE=" + user_info.mobile;
			// The leaving admin names a successor in NEW_ADMIN; a null new_admin is concatenated
			// as the text "null".
			s_url += "&NEW_ADMIN=" + new_admin;
			s_url += "&APP_ID=" + user_info.app_id;
			s_url += "&SID=" + user_info.session_id;
			s_url += "&CID=" + user_info.channel_id;
			AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz",
					"adminQuitHome() 管理员退出家庭url = " + maskSessionId(s_url));
			HttpRet rHttpRet = HttpUtils.get(s_url);
			AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "adminQuitHome() 管理员退出家庭结果ret="
					+ rHttpRet.m_http_code + ", " + rHttpRet.m_http_content);
			// Checks run in the same order as assignAdmin, HTTP code, then empty body (651), then
			// ret, but exceptions give 600.
			if (!rHttpRet.is_ok()) {
				AppLogger.error("com.brametra.mobile.sdk.biz.HomeMgrBiz",
						"adminQuitHome() 管理员退出家庭异常ret=" + rHttpRet.m_http_code);
				rBizRet.m_biz_code = rHttpRet.m_http_code;
				return rBizRet;

			}
			String s_result = rHttpRet.m_http_content;
			if (s_result == null || s_result.equals("")) {
				AppLogger.error("com.brametra.mobile.sdk.biz.HomeMgrBiz",
						"adminQuitHome() 管理员退出家庭返回结果为空");
				rBizRet.m_biz_code = 651;
				return rBizRet;
			}
			JSONObject o_json = new JSONObject(s_result);
			rBizRet.m_biz_code = o_json.getInt("ret");
		} catch (Exception e) {
			AppLogger.errorException("com.brametra.mobile.sdk.biz.HomeMgrBiz", e);
			rBizRet.m_biz_code = 600;
		}

		return rBizRet;
	}

	/**
	 * <p>
	 * 修改家庭信息
	 * </p>
	 * <p>
	 * 执行modify接口
	 * </p>
	 * <p>
	 * 后台服务器将返回错误码
	 * </p>
	 * 
	 * @param user_info
	 *            - 当前登录用户数据
	 * @param home_name
	 *            - 家庭名称
	 * @param home_sign
	 *            - 家庭签名
	 * @return BizRet - 0为成功 | 其它
	 */
	public static BizRet modifyHomeInfo(UserInfo user_info, String home_name,
			String home_sign) {
		BizRet rBizRet = new BizRet();
		String s_url = AppEnv.MOBILE_USER_URL + "?eventID=home_info.modify";
		s_url += "&MOBILE=" + user_info.mobile;
		s_url += "&HOME_ID=" + user_info.home_id;
		// APP_ID here is taken from AppEnv.m_app_id rather than user_info.app_id as in the other
		// requests.
		s_url += "&APP_ID=" + AppEnv.m_app_id;
		s_url += "&SID=" + user_info.session_id;
		s_url += "&CID=" + user_info.channel_id;
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "modifyHomeInfo() 修改家庭信息url="
				+ maskSessionId(s_url));

		JSONObject o_json = new JSONObject();
		try {
			o_json.put("home_name", home_name);
			o_json.put("home_sign", home_sign);
		} catch (Exception e) {
			// A failure while building the body is only printed; the request still goes out.
			e.printStackTrace();
		}
		// As in addHomeMember, CommonBiz.getRetCode sends the body and its int becomes the
		// business code.
		int ret = CommonBiz.getRetCode(s_url, o_json);
		AppLogger.debug("com.brametra.mobile.sdk.biz.HomeMgrBiz", "modifyHomeInfo() 修改家庭信息结果ret="
				+ ret);

		rBizRet.m_biz_code = ret;

		return rBizRet;
	}

	/**
	 * 日志输出前隐藏URL中的会话ID
	 * 
	 * @param s_url
	 * @return 隐藏SID后的URL
	 */
	private static String maskSessionId(String s_url) {
		if (s_url == null) {
			return null;
		}
		// Group 1 keeps the "?SID=" or "&SID=" prefix and everything up to the next '&' becomes
		// ***; for example "...&SID=abc&CID=7" logs as "...&SID=***&CID=7". Only SID is masked.
		return s_url.replaceAll("([?&]SID=)[^&]*", "$1***");
	}
}

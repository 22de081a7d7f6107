/*
 * Wraps the backend's user-account calls as static methods. Each one builds a query URL from the
 * caller's UserInfo fields, sends one HTTP request and reports the outcome in a new BizRet.
 * Profile edits and password changes hand a JSON body to CommonBiz.getRetCode and keep only its
 * code. The profile query and the verify-code request go through HttpUtils.get and read the JSON
 * reply themselves, and parseUserInfo turns a profile reply into a UserInfo. The avatar upload
 * writes its own multipart POST, with compressBitmap supplying the JPEG bytes, and no state is
 * shared between calls beyond the logging TAG.
 */
package com.brametra.sdk.biz;

import android.graphics.Bitmap;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;
import org.ixvarex.timeutil.DateUtils;
import org.ixvarex.security.encode.password.PasswordEncoder;

/** 
 * 用户管理相关业务
 */
public class UserMgrBiz {

	private static final String TAG = "com.brametra.mobile.sdk.biz.UserMgrBiz";

	/** 提交用户头像
	 * @param user_info
	 * @param user_icon
	 * @return
	 */
	public static BizRet uploadUserIcon(UserInfo user_info, Bitmap user_icon, String upload_face_url) 
	{
		BizRet ret = new BizRet();
		
		// A null bitmap returns code 653 at once, before any URL is built or any connection is
		// opened.
		if( user_icon == null ) {
			ret.m_biz_code = 653;
			return ret;
		}

		String url = "";
		url = AppEnv.MOBILE_FACEIMAGE_UPLOAD_URL + "?eventID=face_image.upload";
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		// The USER_ID query value is the upload_face_url argument, not a field taken from
		// user_info.
		url += "&USER_ID=" + upload_face_url;
		
		AppLogger.debug(TAG, "modifyUserIcon() 修改用户头像URL=" + url);
				
		String face_url = null;
		
		int return_code = -1;

		// A random UUID is the multipart boundary; the same string must appear in the Content-Type
		// header and in every delimiter written below, so one variable feeds both.
		String boundary = UUID.randomUUID().toString();  // 边界标识
		try {

			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();

			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);

			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			// 设置请求内容格式
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			conn.connect();

			// The bitmap is re-encoded as JPEG at quality 80 and sent as the only file part, under
			// the field name uploadedimg.
			byte[] bt = compressBitmap(user_icon, Bitmap.CompressFormat.JPEG, 80);

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());// 输出流

			StringBuffer sb = null;
			String params = "";
			sb = new StringBuffer();
			// The part header is the opening delimiter, the disposition with field and file name,
			// and the content type. A bare CRLF line follows to separate those headers from the
			// raw image bytes.
			sb.append("--" + boundary + "\r\n");
			sb.append("Content-Disposition: form-data; name=\"uploadedimg\"; filename=\"faceicon.jpg\"" + "\r\n");
			sb.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + "\r\n");
			sb.append("\r\n");
			params = sb.toString();
			dos.write(params.getBytes());

			dos.write(bt);
			dos.write("\r\n".getBytes());
			// The closing delimiter is the boundary followed by "--", which ends the multipart
			// body; the CRLF written just before it ends the image part.
			byte[] end_data = ("--" + boundary + "--\r\n").getBytes();
			dos.write(end_data);// 数据结束标志
			dos.flush();

			int rc = conn.getResponseCode();// 获得响应码
			// Only HTTP 200 is parsed, and any other status becomes the business code itself; for
			// example, a 500 response returns m_biz_code 500 with no result object.
			if (rc == 200) {
				InputStream stream = conn.getInputStream();
				StringBuffer contentStringBuffer = new StringBuffer();
				int intRead = -1;
				// Bytes are read one at a time and each is appended as a single char.
				while ((intRead = stream.read()) != -1) {
					contentStringBuffer.append((char) intRead);
				}
				String returned_content = contentStringBuffer.toString();
				// Any text before the first '{' is dropped so the parser sees the object. With no
				// '{' at all, indexOf gives -1, substring throws, and the catch returns 652.
				int index = returned_content.indexOf("{");
				returned_content = returned_content.substring(index);
				JSONObject result = new JSONObject(returned_content);
				// Both ret and pic_url must be present; a missing key throws JSONException and the
				// method returns 652.
				return_code = result.getInt("ret");
				face_url = result.getString("pic_url");
			} else {
				ret.m_biz_code = rc;
				return ret;
			}
			AppLogger.debug(TAG, "modifyUserIcon() 修改用户头像结果ret=" + return_code + ", m_upload_face_url=" + face_url );
		} catch (Exception e) {			
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			ret.m_biz_code = 652;
			return ret;
		}
		
		// Reached only after a 200 reply: the server's ret becomes the business code and pic_url
		// becomes the result object.
		ret.m_biz_code = return_code;
		ret.m_biz_object = face_url;
		return ret;
	}
	
	/** 查询用户信息
	 * @param user_info
	 * @param query_user_mobile
	 * @return
	 */
	public static BizRet getUserInfo(UserInfo user_info, String query_user_mobile)
	{
		BizRet ret = new BizRet();
		
		try {

			String url = AppEnv.MOBILE_USER_URL + "?eventID=home_user.query";
			url += "&MOBILE=" + user_info.mobile;
			// USER_MOBILE is always sent empty; the queried value travels in USER_ID.
			url += "&USER_MOBILE=" + "";
			url += "&USER_ID=" + query_user_mobile;
			url += "&APP_ID=" + user_info.app_id;
			url += "&SID=" + user_info.session_id;
			url += "&CID=" + user_info.channel_id;
			
			HttpRet http_ret = HttpUtils.get(url);
			
			AppLogger.debug(TAG, "getUserInfo() 查询用户信息url=" + url);
			
			// A failed HTTP result passes its HTTP status through as the business code.
			if( http_ret.is_ok() == false ) {
				AppLogger.error(TAG, "getUserInfo() 查询用户信息返回结果ret=" + http_ret.m_http_code);
				ret.m_biz_code = http_ret.m_http_code;;
				return ret;
			}
			
			String resp_content = http_ret.m_http_content;
			
			AppLogger.debug(TAG, "getUserInfo() 查询用户信息返回内容=" + resp_content);

			// A null or empty body returns 651 instead of reaching the JSON parser.
			if( resp_content == null || resp_content.equals("") == true ) {
				ret.m_biz_code = 651;
				return ret;
			}

			JSONObject jobj = new JSONObject(resp_content);
			
			// ret is read as a string and then parsed, so a non-numeric value throws
			// NumberFormatException. Like any JSON error, that lands in the catch as 652.
			int return_code = Integer.parseInt(jobj.getString("ret"));
			
			if( return_code != 0 ) {
				AppLogger.error(TAG, "getUserInfo() 查询用户信息返回结果ret=" + return_code);
				ret.m_biz_code = return_code;
				return ret;
			}
			
			// parseUserInfo runs only when ret is 0, and the code returned alongside the user is
			// therefore 0.
			UserInfo query_user_info = parseUserInfo(jobj, query_user_mobile);
				
			ret.m_biz_code = return_code;
			ret.m_biz_object = query_user_info;
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			ret.m_biz_code = 652;
			return ret;
		}
	}

	/** 修改用户基本信息
	 * @param user_info
	 * @param the_user_id
	 * @param the_user_mobile
	 * @param the_user_name
	 * @param the_user_sign
	 * @param the_user_gender
	 * @param the_user_height
	 * @param the_user_age
	 * @return
	 */
	public static BizRet modifyUserInfo(UserInfo user_info, String the_user_id, String the_user_mobile, String the_user_name, String the_user_sign, 
									int the_user_gender, int the_user_height, int the_user_age)
	{
		BizRet ret = new BizRet();
		
		String url = AppEnv.MOBILE_USER_URL + "?eventID=home_user.modify";
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		
		AppLogger.debug(TAG, "modifyUserInfo() 修改用户信息URL=" + url);
		
		JSONObject request_obj = new JSONObject();
		
		// Failures while filling the body are only logged. The request is still sent with whatever
		// fields were put before the failure.
		try {
			
			request_obj.put("user_id", the_user_id);
			request_obj.put("mobile", the_user_mobile);
			request_obj.put("name", the_user_name);
			request_obj.put("sign", the_user_sign);
			request_obj.put("gender", the_user_gender);
			// age_range and sport_level are sent as 0 whatever the caller passed.
			request_obj.put("age_range", 0);
			request_obj.put("height", the_user_height);
			request_obj.put("sport_level", 0);
			
            // The age becomes a birth year by subtracting it from the current calendar year, so an
            // age of 0 sends the current year and 30 sends the year thirty before it.
            int the_user_birth_year = DateUtils.getCalendarValue(Calendar.YEAR) - the_user_age;
			
			request_obj.put("birth_year", the_user_birth_year);

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
		
		// The URL and body go to CommonBiz.getRetCode, and its integer is returned unchanged as
		// the business code.
		int return_code = CommonBiz.getRetCode(url, request_obj);
		
		AppLogger.debug(TAG, "modifyUserInfo() 修改用户信息参数=" + request_obj.toString() + ", ret=" + return_code);
		
		ret.m_biz_code = return_code;
		return ret;
	}
	
	/** 修改用户密码
	 * @param user_info
	 * @param old_user_pwd
	 * @param new_user_pwd
	 * @return
	 */
	public static BizRet modifyUserPwd(UserInfo user_info, String old_user_pwd, String new_user_pwd)
	{
		BizRet ret = new BizRet();
		
		String url = AppEnv.MOBILE_USER_URL + "?eventID=user_pwd.mod";
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		
		AppLogger.debug(TAG, "modifyUserPwd() 提交修改用户密码URL=" + url);
		
		JSONObject request_obj = new JSONObject();
		
		try {
			
			request_obj.put("mobile", user_info.mobile);
			// Both passwords pass through PasswordEncoder.encode before being placed in the body;
			// the mobile in the body is the session user's, not a parameter.
			request_obj.put("old_pwd", PasswordEncoder.encode(old_user_pwd));
			request_obj.put("new_pwd", PasswordEncoder.encode(new_user_pwd));
			
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
		
		int return_code = CommonBiz.getRetCode(url, request_obj);
		
		AppLogger.debug(TAG, "modifyUserPwd() 修改用户密码结果ret=" + return_code);
		
		ret.m_biz_code = return_code;
		return ret;
	}

	/**
	 * Builds a UserInfo from a home_user.query reply, taking user_id from the queried value rather
	 * than from the reply. The reply's mobile is kept only when it differs from that value; an
	 * equal mobile becomes an empty string. user_name, sign, user_type, icon_path and age must be
	 * present or JSONException is thrown. gender, age_range and height default to "0" when absent,
	 * while sport_level is read with optString and no default; all four go through
	 * StringUtil.parseIntOrZero.
	 */
	private static UserInfo parseUserInfo(JSONObject json_obj, String user_mobile) 
		throws JSONException
	{
		UserInfo user = new UserInfo();

		user.user_id = user_mobile;
		
		
		if( json_obj.getString("mobile") != null && json_obj.getString("mobile").equals(user_mobile) == false ) 
		{
			user.mobile = json_obj.getString("mobile");
		}
		else
		{
			user.mobile = "";
		}		
		user.name = json_obj.getString("user_name");
		user.sign = json_obj.getString("sign");
		user.user_type = json_obj.getString("user_type");
		user.icon_path = json_obj.getString("icon_path"); 

		user.gender = StringUtil.parseIntOrZero(json_obj.optString("gender", "0"));
		user.age_range = StringUtil.parseIntOrZero(json_obj.optString("age_range", "0"));
		user.height = StringUtil.parseIntOrZero(json_obj.optString("height", "0"));
		user.sport_level = StringUtil.parseIntOrZero(json_obj.optString("sport_level"));
		user.age = json_obj.getInt("age");

		return user;
	}

	/** 将图片格式化处理
	 * @param bitmap
	 * @param compressFormat
	 * @param quality
	 * @return
	 */
	private static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) 
	{
		ByteArrayOutputStream byt = new ByteArrayOutputStream();
		// The whole bitmap is encoded into an in-memory stream in the given format and quality,
		// and that stream's bytes are returned.
		bitmap.compress(compressFormat, quality, byt);
		return byt.toByteArray();
	}
	

	/**
	 * Asks for a verification code for auth_mobile, which is sent as MOBILE in place of the
	 * session user's mobile, with no request body. HTTP failure returns the HTTP status, an empty
	 * body returns 651, unparsable JSON or a missing ret returns 652, and otherwise the server's
	 * ret is returned.
	 */
	public static BizRet getVerifyCode(UserInfo user_info, String auth_mobile)
	{
		BizRet ret = new BizRet();
		
		String url = AppEnv.MOBILE_USER_URL + "?eventID=verify_code.get";
		url += "&MOBILE=" + auth_mobile;
		url += "&APP_ID=" + user_info.app_id;
		url += "&SID=" + user_info.session_id;
		url += "&CID=" + user_info.channel_id;
		
		HttpRet http_ret = HttpUtils.get(url);
		
		if( http_ret.is_ok() == false ) {
			ret.m_biz_code = http_ret.m_http_code;;
			return ret;
		}
		
		String resp_content = http_ret.m_http_content;
		
		if( resp_content == null || resp_content.equals("") == true ) {
			ret.m_biz_code = 651;
			return ret;
		}
		
		int return_code = -1;
		try {
			JSONObject json_obj = new JSONObject(resp_content);
			return_code = json_obj.getInt("ret");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
			ret.m_biz_code = 652;
			return ret;
		}

		ret.m_biz_code = return_code;
		return ret;
	}

	/** 重置用户密码
	 * @param user_info
	 * @param user_new_pwd
	 * @param user_verify_code
	 * @return
	 */
	public static BizRet resetUserPassword(UserInfo user_info, String user_new_pwd, String user_verify_code)
	{
		BizRet ret = new BizRet();
		
		String url = AppEnv.MOBILE_USER_URL + "?eventID=user_pwd.reset";
		url += "&MOBILE=" + user_info.mobile;
		url += "&HOME_ID=" + user_info.home_id;
		url += "&APP_ID=" + user_info.app_id;
		// This URL carries no SID parameter, unlike the other requests in this class.
		url += "&CID=" + user_info.channel_id;
		
		AppLogger.debug(TAG, "resetUesrPassword() 重置密码URL=" + url);
		
		JSONObject request_obj = new JSONObject();

		try {
			request_obj.put("mobile", user_info.mobile);
			request_obj.put("verify_code", user_verify_code);
			// Only the new password is encoded; the verification code is sent as given, next to
			// the session user's mobile.
			request_obj.put("new_pwd", PasswordEncoder.encode(user_new_pwd));
			
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException(TAG, e);
		}
		
		int return_code = CommonBiz.getRetCode(url, request_obj);
		
		AppLogger.debug(TAG, "resetUesrPassword() 重置密码返回结果ret=" + return_code);
		
		ret.m_biz_code = return_code;
		return ret;
	}

}

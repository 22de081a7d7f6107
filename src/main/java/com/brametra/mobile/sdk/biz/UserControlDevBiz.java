/*
 * Sends the requests that query, delete and set which device channels a user controls. Each of the
 * three static methods builds the same query string on AppEnv.USER_CONTROL_URL: an eventID that
 * picks the operation, then mobile, home, app, session and channel ids taken from UserInfo. It
 * logs that URL with the session id masked, posts a JSON body through HttpUtils.postBizRet and
 * returns the BizRet it gets. The query method also swaps the response payload in m_biz_object for
 * a parsed List of UserControlDev. Any exception sets m_biz_code to 130 on the result. No state is
 * shared between calls.
 */
package com.brametra.mobile.sdk.biz;

import com.brametra.mobile.sdk.model.UserControlDev;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

/**
 * <p>用户控制设备相关业务逻辑处理类</p>
 */
public class UserControlDevBiz {

	/**
	 * <p>获取用户控制的设备列表</p>
	 * 
	 * @param userInfo 用户信息
	 * @return 业务处理结果
	 */
	public static BizRet getUserControlDevList(UserInfo userInfo) {
		String strUrl = AppEnv.USER_CONTROL_URL;
		// 拼接URL参数
		String complete_url = strUrl + "?eventID=qry.udr";
		complete_url += "&MOBILE=" + userInfo.mobile;
		complete_url += "&HOME_ID=" + userInfo.home_id;
		complete_url += "&APP_ID=" + userInfo.app_id;
		complete_url += "&SID=" + userInfo.session_id;
		complete_url += "&CID=" + userInfo.channel_id;
		// 日志中不输出会话ID
		AppLogger.debug("UserControlDevBiz","getUserControlDevList() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));
		
		// Created before the try so the catch always has an object to mark. If postBizRet already
		// returned and parsing then failed, the code is set on that returned object instead.
		BizRet bizRet = new BizRet();
		try {
			// 拼接待发送的JSON数据
			JSONObject json_req = new JSONObject();
			json_req.put("mobile", userInfo.mobile);
			AppLogger.debug("UserControlDevBiz","getUserControlDevList() json_req：" + json_req);
			bizRet = HttpUtils.postBizRet(complete_url, json_req);
			if (bizRet.is_ok()) {
				List<UserControlDev> list = new ArrayList<UserControlDev>();
				// The JSON payload is captured before m_biz_object is overwritten. On success the
				// caller therefore finds a List<UserControlDev> there, which is empty when count
				// is 0.
				JSONObject biz_object = (JSONObject) bizRet.m_biz_object;
				bizRet.m_biz_object = list;
				// getInt throws when "count" is missing, which leads to code 130. count only
				// decides whether to parse; the loop runs over the array's own length, so a count
				// of 2 with three udr_list entries yields three devices.
				final int count = biz_object.getInt("count");
				if(count > 0)
				{
					JSONArray jsonArray = biz_object.getJSONArray("udr_list");
					for(int i=0; i<jsonArray.length();i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						UserControlDev udr = new UserControlDev();
						// Every entry must carry user_id, dev_id and dev_channel. A missing key
						// throws partway through, leaving the earlier entries in the list and the
						// code set to 130.
						udr.user_id = jsonObj.getString("user_id");
						udr.dev_id = jsonObj.getInt("dev_id");
						udr.dev_channel = jsonObj.getInt("dev_channel");
						
						list.add(udr);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("UserControlDevBiz", e);
			// 130 overwrites whatever code postBizRet had set, even if the request itself
			// succeeded.
			bizRet.m_biz_code = 130;
		}
		return bizRet;
	}

	/**
	 * <p>删除用户控制设备</p>
	 * 
	 * @param userInfo 用户信息
	 * @param userControlDev 面控设备信息对象
	 * @return 业务处理结果
	 */
	public static BizRet delUserControlDev(UserInfo userInfo, UserControlDev userControlDev) {
		String strUrl = AppEnv.USER_CONTROL_URL;
		// 拼接URL参数
		String complete_url = strUrl + "?eventID=del.udr";
		complete_url += "&MOBILE=" + userInfo.mobile;
		complete_url += "&HOME_ID=" + userInfo.home_id;
		complete_url += "&APP_ID=" + userInfo.app_id;
		complete_url += "&SID=" + userInfo.session_id;
		complete_url += "&CID=" + userInfo.channel_id;
		// 日志中不输出会话ID
		AppLogger.debug("UserControlDevBiz","delUserControlDev() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));    
		
		BizRet bizRet = new BizRet();
		try {
			// 拼接待发送的JSON数据
			JSONObject json_req = new JSONObject();
			// The body identifies the binding to remove by user, device and channel, taken from
			// the passed object; the URL carries the same session parameters as the query.
			json_req.put("mobile", userInfo.mobile);
			json_req.put("user_id", userControlDev.user_id);
			json_req.put("dev_id", userControlDev.dev_id);
			json_req.put("dev_channel", userControlDev.dev_channel);
			AppLogger.debug("UserControlDevBiz","delUserControlDev() json_req：" + json_req);
			bizRet = HttpUtils.postBizRet(complete_url, json_req);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("UserControlDevBiz", e);
			bizRet.m_biz_code = 130;
		}
		return bizRet;
	}

	
	/**
	 * <p>设置用户控制设备</p>
	 * 
	 * @param userInfo 用户信息
	 * @param user_id 用户ID
	 * @param dev_id 设备编号
	 * @param dev_channel 设备通道序号
	 * @return 业务处理结果
	 */
	public static BizRet setUserControlDev(UserInfo userInfo,  String user_id, int dev_id,  int dev_channel) {
		String strUrl = AppEnv.USER_CONTROL_URL;
		// 拼接URL参数
		String complete_url = strUrl + "?eventID=set.udr";
		complete_url += "&MOBILE=" + userInfo.mobile;
		complete_url += "&HOME_ID=" + userInfo.home_id;
		complete_url += "&APP_ID=" + userInfo.app_id;
		complete_url += "&SID=" + userInfo.session_id;
		complete_url += "&CID=" + userInfo.channel_id;
		// 日志中不输出会话ID
		AppLogger.debug("UserControlDevBiz","setUserControlDev() complete_url：" + complete_url.replace("&SID=" + userInfo.session_id, "&SID=***"));    
		
		BizRet bizRet = new BizRet();
		try {
			// 拼接待发送的JSON数据
			JSONObject json_req = new JSONObject();
			json_req.put("mobile", userInfo.mobile);
			// Takes the three binding fields as separate arguments and sends the same body shape
			// that delUserControlDev sends.
			json_req.put("user_id", user_id);
			json_req.put("dev_id", dev_id);
			json_req.put("dev_channel", dev_channel);
			AppLogger.debug("UserControlDevBiz","setUserControlDev() json_req：" + json_req);
			bizRet = HttpUtils.postBizRet(complete_url, json_req);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("UserControlDevBiz", e);
			bizRet.m_biz_code = 130;
		}
		return bizRet;
	}
}

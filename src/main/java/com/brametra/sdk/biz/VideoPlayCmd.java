/*
 * Sends video playback commands to the device named by device_id. Every method builds the same
 * command URL from AppEnv.MOBILE_CMD_URL and the logged-in user's fields, then puts a JSON
 * command, Base64-encoded, under json_data. It passes both to CommonBiz.getRetCode, whose integer
 * becomes the code of the returned BizRet. The box commands (stopPlayVideo and sendBoxCommand) use
 * getRetCode's default timeout, while the two video-on-demand paths pass timeoutMs. Both
 * vodPortalVideo overloads go through buildPortalVideoCmd.
 */
package com.brametra.sdk.biz;

import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;

import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.app.log.AppLogger;

public class VideoPlayCmd {
	// 发送播放命令时使用的超时
	public static int timeoutMs = 90000;
	/***
	 * 发送停止播放视频命令
	 * 
	 * @param user
	 *            : 当前登录用户
	 * @param device_id
	 *            : 播放视频的主机编码
	 * @param addr
	 *            : 发送命令地址
	 * @return 返回BizRet
	 */
	public static BizRet stopPlayVideo(UserInfo user, String device_id,
			String addr) {
		BizRet biz_ret = new BizRet();

		// Query parameters are joined by plain string concatenation with no URL encoding, so user
		// fields and device_id enter the URL exactly as given.
		String url_cmd = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
		url_cmd += "&MOBILE=" + user.mobile;
		url_cmd += "&DEVICE_ID=" + device_id;
		url_cmd += "&HOME_ID=" + user.home_id;
		url_cmd += "&APP_ID=" + user.app_id;
		url_cmd += "&SID=" + user.session_id;
		url_cmd += "&CID=" + user.channel_id;

		JSONObject jsonparam = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			jsondata.put("cmd_type", "box");
			jsondata.put("cmd", "close_exit");
			jsondata.put("addr", addr);
			jsondata.put("cmd_content", "0");

			// The whole command object is serialized and Base64-encoded, and only that string
			// travels as json_data. The receiver must decode it before it can read cmd or addr.
			String pms = Base64Codec.encode(jsondata.toString());
			jsonparam.put("json_data", pms);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoPlayBiz", e);
			biz_ret.m_biz_code = 652;
		}

		// This is the two-argument form with no explicit timeout, unlike the vod commands, which
		// pass timeoutMs.
		int ret = CommonBiz.getRetCode(url_cmd, jsonparam);
		// The session id is swapped for *** before logging. The replace only matches if its text
		// equals the "&SID=" + session_id fragment built above, so the two must stay in step.
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"stopPlayVideo() 停止播放视频url=" + url_cmd.replace("&SID=" + user.session_id, "&SID=***") + ", 参数="
						+ jsondata.toString() + ", 返回结果ret=" + ret);

		biz_ret.m_biz_code = ret;
		return biz_ret;
	}

	/**
	 * Builds the same request as stopPlayVideo with the command name taken from the caller.
	 * stopPlayVideo is this call with "close_exit".
	 */
	public static BizRet sendBoxCommand(UserInfo user, String device_id,
			String addr, String cmd) {
		BizRet biz_ret = new BizRet();

		String url_cmd = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
		url_cmd += "&MOBILE=" + user.mobile;
		url_cmd += "&DEVICE_ID=" + device_id;
		url_cmd += "&HOME_ID=" + user.home_id;
		url_cmd += "&APP_ID=" + user.app_id;
		url_cmd += "&SID=" + user.session_id;
		url_cmd += "&CID=" + user.channel_id;

		JSONObject jsonparam = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			jsondata.put("cmd_type", "box");
			// The caller's cmd is placed as given. Passing "close_exit" produces the same body as
			// stopPlayVideo, and cmd_content stays the string "0".
			jsondata.put("cmd", cmd);
			jsondata.put("addr", addr);
			jsondata.put("cmd_content", "0");

			String pms = Base64Codec.encode(jsondata.toString());
			jsonparam.put("json_data", pms);
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoPlayBiz", e);
			biz_ret.m_biz_code = 652;
		}

		int ret = CommonBiz.getRetCode(url_cmd, jsonparam);
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"stopPlayVideo() 停止播放视频url=" + url_cmd.replace("&SID=" + user.session_id, "&SID=***") + ", 参数="
						+ jsondata.toString() + ", 返回结果ret=" + ret);

		biz_ret.m_biz_code = ret;
		return biz_ret;
	}

	/***
	 * 发送播放用户上传视频系统命令
	 * 
	 * @param user
	 *            : 当前登录用户
	 * @param device_id
	 *            : 播放视频的主机编码
	 * @param img
	 *            ： 视频缩略图地址img
	 * @param src
	 *            ：渠道编码
	 * @param title
	 *            ：视频标题
	 * @param play_url
	 *            ：视频播放url
	 * @return 返回BizRet
	 */

	public static BizRet vodUserVideo(UserInfo user, String device_id,
			String src, String title, String img, String play_url) {
		BizRet biz_ret = new BizRet();
		String url_cmd = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
		url_cmd += "&MOBILE=" + user.mobile;

		url_cmd += "&DEVICE_ID=" + device_id;
		url_cmd += "&HOME_ID=" + user.home_id;
		url_cmd += "&APP_ID=" + user.app_id;
		url_cmd += "&SID=" + user.session_id;
		url_cmd += "&CID=" + user.channel_id;

		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"vodUserVideo() 发送播放用户上传视频视频命令URL=" + url_cmd.replace("&SID=" + user.session_id, "&SID=***"));

		JSONObject jsonparam = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			// Unlike box commands, video commands carry mobile and cid inside the payload as well
			// as in the URL, and their cmd_content is a nested object rather than a string.
			jsondata.put("cmd_type", "video");
			jsondata.put("cmd", "vod_user");
			jsondata.put("mobile", user.mobile);
			jsondata.put("cid", user.channel_id);

			JSONObject jcontent = new JSONObject();
			jcontent.put("src", src);
			jcontent.put("title", title);
			jcontent.put("img", img);
			jcontent.put("play_url", play_url);

			jsondata.put("cmd_content", jcontent);
			String pms = Base64Codec.encode(jsondata.toString());
			jsonparam.put("json_data", pms);
			AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
					"vodUserVideo() 播放用户上传视频发送的参数="
							+ jsondata.toString());
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoPlayBiz",
					e);
			biz_ret.m_biz_code = 652;
		}

		// This vod path passes timeoutMs, so it can wait up to 90 s by default.
		int ret = CommonBiz.getRetCode(url_cmd, jsonparam, VideoPlayCmd.timeoutMs);
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"vodUserVideo() 播放用户上传视频返回结果ret=" + ret);
		biz_ret.m_biz_code = ret;
		return biz_ret;
	}

	/***
	 * 发送播放视频系统命令
	 * 
	 * @param user
	 *            : 当前登录用户
	 * @param device_id
	 *            : 播放视频的主机编码
	 * @param product_code
	 *            ：播放内容产品编码
	 * @param tid
	 *            ：播放内容分类编码
	 * @param vid
	 *            ：播放内容编码编码
	 * @param qq_cid
	 *            ：qq渠道编码
	 * @param qq_vid
	 *            ：qq视频编码（未使用，固定发送空字符串“”）
	 * @param v_source
	 *            ：视频渠道来源
	 * @param index
	 *            ：播放序号
	 * @return 返回BizRet
	 */

	public static BizRet vodPortalVideo(UserInfo user, String device_id,
			String product_code, String tid, String vid, String qq_cid,
			String qq_vid, String v_source, int index) {
		// Passes an empty main_cid, which buildPortalVideoCmd treats as absent, so this overload
		// never sends main_cid.
		return buildPortalVideoCmd(user, device_id, product_code, tid, vid,
				qq_cid, qq_vid, "", v_source, index);
	}

	public static BizRet vodPortalVideo(UserInfo user, String device_id,
			String product_code, String tid, String vid, String qq_cid,
			String qq_vid, String main_cid, String v_source, int index) {
		return buildPortalVideoCmd(user, device_id, product_code, tid, vid,
				qq_cid, qq_vid, main_cid, v_source, index);
	}
	
	private static BizRet buildPortalVideoCmd(UserInfo user, String device_id,
			String product_code, String tid, String vid, String qq_cid,
			String qq_vid, String main_cid, String v_source, int index) {
		BizRet biz_ret = new BizRet();
		String url_cmd = AppEnv.MOBILE_CMD_URL + "?eventID=ctl.cmd";
		url_cmd += "&MOBILE=" + user.mobile;

		url_cmd += "&DEVICE_ID=" + device_id;
		url_cmd += "&HOME_ID=" + user.home_id;
		url_cmd += "&APP_ID=" + user.app_id;
		url_cmd += "&SID=" + user.session_id;
		url_cmd += "&CID=" + user.channel_id;

		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"vodPortalVideo() 发送播放视频命令URL=" + url_cmd.replace("&SID=" + user.session_id, "&SID=***"));

		JSONObject jsonparam = new JSONObject();
		JSONObject jsondata = new JSONObject();
		try {
			jsondata.put("cmd_type", "video");

			jsondata.put("cmd", "vod");
			jsondata.put("mobile", user.mobile);
			jsondata.put("cid", user.channel_id);

			JSONObject jcontent = new JSONObject();

			jcontent.put("product_code", product_code);
			jcontent.put("vid", vid);
			jcontent.put("tid", tid);
			// index is stored as a JSON number, not a string.
			jcontent.put("index", index);

			// The qq-specific fields are added only when v_source equals "qq". A null or other
			// source sends just product_code, vid, tid and index. For example, v_source "qq" with
			// main_cid "" adds qq_cid, qq_vid and v_source but leaves main_cid out.
			if (v_source != null && v_source.equals("qq")) {
				jcontent.put("qq_cid", qq_cid);
				jcontent.put("qq_vid", "");
				jcontent.put("v_source", v_source);
				if (main_cid != null && !main_cid.equals(""))
					jcontent.put("main_cid", main_cid);
			}

			jsondata.put("cmd_content", jcontent);

			String pms = Base64Codec.encode(jsondata.toString());
			jsonparam.put("json_data", pms);
			AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
					"vodPortalVideo() 播放视频发送的参数=" + jsondata.toString());
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.errorException("com.brametra.mobile.sdk.biz.VideoPlayBiz",
					e);
			biz_ret.m_biz_code = 652;
		}

		int ret = CommonBiz.getRetCode(url_cmd, jsonparam, VideoPlayCmd.timeoutMs);
		AppLogger.debug("com.brametra.mobile.sdk.biz.VideoPlayBiz",
				"vodPortalVideo() 播放视频返回结果ret=" + ret);
		biz_ret.m_biz_code = ret;
		return biz_ret;
	}
}

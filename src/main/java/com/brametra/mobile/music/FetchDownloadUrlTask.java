/*
 * Runs on a background thread to ask the version server for the music app's download address, and
 * reports the outcome to a MessageCallback. It builds a query from the logged-in user's fields and
 * does a blocking GET. HTTP failure, an empty body or a non-zero "ret" go to onError; success goes
 * to onMessage.
 */
package com.brametra.mobile.music;

import android.text.TextUtils;

import com.brametra.mobile.device.MessageCallback;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.common.HttpRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

final class FetchDownloadUrlTask implements Runnable {

	final MessageCallback listener;

	FetchDownloadUrlTask(MessageCallback listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		
		// 降低线程优先级
		ThreadUtil.lowerThreadPriority();

		UserInfo userInfo = UserSession.getUserInfo();
		// A missing user or listener ends the task with only a log line, so no callback ever
		// fires.
		if (userInfo == null) {
			AppLogger.error("MusicBiz", "getMusicAppDownUrl() 当前登录用户为空");
			return;
		}
		if (listener == null) {
			AppLogger.error("MusicBiz", "getMusicAppDownUrl() 输入的监听为空");
			return;
		}

		String url = AppEnv.CHECK_VERSION_URL_NEW + "?";
		url += "eventID=qry.ext_components";
		url += "&MOBILE=" + userInfo.mobile;
		url += "&HOME_ID=" + userInfo.home_id;
		url += "&APP_ID=" + userInfo.app_id;
		url += "&SID=" + userInfo.session_id;
		url += "&CID=" + userInfo.channel_id;
		AppLogger.debug("MusicBiz", "getMusicAppDownUrl() 获取下载音乐APP下载地址url=" + MusicBiz.maskSid(url));
		HttpRet resp = HttpUtils.get(url);
		if (!resp.is_ok()) {
			AppLogger.error("MusicBiz", "getMusicAppDownUrl() 获取音乐APP下载地址失败="
					+ resp.m_http_code + ", http_content="
					+ resp.m_http_content);
			listener.onError(resp.m_http_code, "查询音乐APP下载地址异常");
			return;
		}

		String http_content = resp.m_http_content;

		AppLogger.debug("MusicBiz", "getMusicAppDownUrl() 查询音乐APP下载地址返回内容="
				+ http_content);
		if (TextUtils.isEmpty(http_content)) {
			listener.onError(651, "返回内容为空");
			return;
		}

		int biz_code = -1;
		String result_url = null;
		// If the body isn't JSON or lacks "ret", biz_code stays -1 and the caller gets onError(-1,
		// ...).
		try {
			JSONObject jo = new JSONObject(http_content);
			biz_code = jo.getInt("ret");
			// optString gives "" when audio_url is absent, so a ret of 0 without an address
			// reaches onMessage as an empty string.
			result_url = jo.optString("audio_url");
		} catch (JSONException ex) {
			AppLogger.errorException("MusicBiz", ex);
		}

		if (biz_code != 0) {
			listener.onError(biz_code, "获取音乐客户端下载地址异常");
			return;
		}

		// 返回
		listener.onMessage(result_url);
	}

}

/*
 * Sends one crash report to the log server on its own thread: run builds a URL tagged with the
 * app.crash event and the session's mobile and home id, then posts a JSON body with the user
 * agent, version name, channel id and the Base64-encoded crash text.
 */
package com.brametra.mobile.service;

import android.os.Process;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.codec.base64.Base64Codec;
import org.ixvarex.env.device.DeviceInfo;
import org.ixvarex.env.app.log.AppLogger;
import org.ixvarex.network.download.HttpUtils;

class CrashReportTask extends Thread {

	final CrashReportOwner owner;
	final String crashInfo;

	CrashReportTask(CrashReportOwner reportOwner, String crashInfo) {
		owner = reportOwner;
		this.crashInfo = crashInfo;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		Process.setThreadPriority(-2);

		// This is built outside the try, so an exception here ends the thread and nothing is
		// posted.
		String log_url = AppEnv.LOG_URL + "?eventID=app.crash" 
			+ "&MOBILE=" + UserSession.getUserInfo().mobile 
			+ "&HOME_ID=" + UserSession.getUserInfo().home_id;

		try {
			JSONObject crashObj = new JSONObject();
			crashObj.put("ua", DeviceInfo.getUserAgent());
			crashObj.put("ver", AppEnv.ver_name);
			crashObj.put("channel_id", AppEnv.m_channel_id);
			crashObj.put("crash_info", Base64Codec.encode(crashInfo));
			HttpUtils.postBizRet(log_url, crashObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

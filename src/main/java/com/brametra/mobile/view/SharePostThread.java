/*
 * Posts a video share request off the UI thread. It builds the command URL from environment,
 * session and device values, sends params through CommonBiz.getRetCode, and reports the outcome to
 * the activity's uiHandler. A return code of 0 sends message 1002 with a success text; any other
 * code sends message 1001 with the text AppErr.getErrMsg gives for that code.
 */
package com.brametra.mobile.view;

import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

class SharePostThread extends Thread {

	final ShareVideoActivity activity;
	final JSONObject params;

	SharePostThread(ShareVideoActivity shareVideoActivity, JSONObject params) {
	    super();
	    this.activity = shareVideoActivity;
	    this.params = params;
	}

	@Override
	public void run() {
		// Lowers this thread's priority before the blocking network request.
		ThreadUtil.lowerThreadPriority();
		String cmdURL = AppEnv.MOBILE_CMD_URL + "?eventID=share.msg";
		cmdURL += "&MOBILE=" + UserSession.getUserInfo().mobile;
		cmdURL += "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
		cmdURL += "&HOME_ID=" + UserSession.getUserInfo().home_id;
		cmdURL += "&APP_ID=" + AppEnv.m_app_id;
		String sid = UserSession.getSessionId();
		cmdURL += "&SID=" + sid;
		cmdURL += "&CID=" + AppEnv.m_channel_id;
		cmdURL += "&CHANNEL_ID=" + AppEnv.m_channel_id;

		// the session id is masked in the log
		AppLogger.debug("ShareVideoActivity", "postData() 发送分享信息url=" + cmdURL.replace("&SID=" + sid, "&SID=***") + ", 分享内容=" + params.toString());
		// Blocks until the request finishes; the returned code decides which message is sent.
		int ret = CommonBiz.getRetCode(cmdURL, params);
		AppLogger.debug("ShareVideoActivity", "postData() 发送分享信息结果ret=" + ret);
		if( ret == 0){
			// The message goes through uiHandler, so the activity handles the result on that
			// handler's thread rather than on this one.
			Message msg = this.activity.uiHandler.obtainMessage();
			msg.what = 1002;
			msg.obj = "成功 分享视频 给好友了 ";
			this.activity.uiHandler.sendMessage(msg);
		}
		else{
			Message msg = this.activity.uiHandler.obtainMessage();
			msg.what = 1001;
			msg.obj = AppErr.getErrMsg(ret, "分享视频异常");
			this.activity.uiHandler.sendMessage(msg);
		}	
	}
}

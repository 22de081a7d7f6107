/*
 * Background thread that sends the share request. It builds a command URL from session, device and
 * app identifiers, takes the share parameters from the activity and posts them through CommonBiz.
 * A return code of 0 sends message 10 with a success text chosen by media type. Any other code
 * sends message 11 with the error text AppErr maps it to.
 */
package com.brametra.mobile.ui;

import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.CommonBiz;
import com.brametra.sdk.model.common.AppEnv;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

import org.json.JSONObject;
import org.ixvarex.env.app.log.AppLogger;

/**
 * 分享视频消息 异步线程
 *
 */
class ShareMsgThread extends Thread {
	final ShareAndUploadActivity activity;

	ShareMsgThread(ShareAndUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		String cmdUrl = AppEnv.MOBILE_CMD_URL + "?eventID=share.msg";
		cmdUrl += "&MOBILE=" + UserSession.get().mobile;
		cmdUrl += "&DEVICE_ID=" + WiseDevMgr.getCenterDevId();
		cmdUrl += "&HOME_ID=" + UserSession.get().home_id;
		cmdUrl += "&APP_ID=" + AppEnv.m_app_id;
		cmdUrl += "&SID=" + UserSession.getSid();
		cmdUrl += "&CID=" + AppEnv.m_channel_id;

		JSONObject params = this.activity.buildShareParams();

		// Without parameters the thread ends after logging, so the handler gets no message and
		// fileUrl and picUrl keep their values.
		if (params == null) {
			AppLogger.error("ShareAndUploadActivity",
					"share_video_msg() 分享参数异常");
			return;
		}
		int ret_code = CommonBiz.getRetCode(cmdUrl, params);

		if (ret_code == 0) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 10;

			if (activity.mediaType.equals("video")) {
				msg.obj = "成功 分享 视频给好友了 ";
			} else {
				msg.obj = "成功 分享 照片给好友了 ";
			}

			activity.handler.sendMessage(msg);
		} else {

			Message msg = activity.handler.obtainMessage();

			msg.what = 11;
			msg.obj = AppErr.getErrMsg(ret_code, "分享视频异常");

			activity.handler.sendMessage(msg);
		}

		this.activity.fileUrl = "";
		this.activity.picUrl = "";
	}
}

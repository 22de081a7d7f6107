/*
 * Worker thread that plays a shared user video: it converts the share message to a VideoInfo,
 * sends a user-video play command, reports through the Handler, and on success records the share
 * as the current TV play info.
 */
package com.brametra.mobile.ui.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.biz.VideoPlayCmd;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ShareMsg;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 点播 分享的视频
 * 
 */
final class SharePlayThread extends Thread {
	SharePlayThread(Handler handler, ShareMsg shareMsg) {
		this.handler = handler;
		this.shareMsg = shareMsg;
	}

	final Handler handler;
	final ShareMsg shareMsg;

	public void run() {
		ThreadUtil.lowerThreadPriority();

		Message msg = handler.obtainMessage();
		BizRet ret;
		VideoInfo videoInfo;
		UserInfo userInfo = UserSession.getUserInfo();
		// Every outcome carries the share's _id under msg_id, so the receiver knows which share it
		// concerns.
		Bundle bundle = new Bundle();
		bundle.putString("msg_id", shareMsg._id);

		videoInfo = ShareMsgVideoHelper.toVideoInfo(shareMsg);
		// A share that converts to null ends here with what 102 and no command sent.
		if (videoInfo == null) {
			msg.what = 102;
			msg.setData(bundle);
			msg.obj = "该分享消息分享的视频信息异常，无发播放！";
			handler.sendMessage(msg);
			return;
		}

		ret = VideoPlayCmd.vodUserVideo(userInfo,
				WiseDevMgr.getCenterDevId(), videoInfo.src, videoInfo.title,
				videoInfo.img, videoInfo.play_url);

		if (!ret.is_ok()) {
			msg.what = 102;
			msg.setData(bundle);
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "点播过程有些小问题，过会再试下吧");
			handler.sendMessage(msg);
		} else {
			msg.what = 101;
			msg.setData(bundle);
			msg.obj = "开始播放  " + shareMsg.title;
			handler.sendMessage(msg);

			// Recorded only after success, with the fixed source tag user_video.
			VideoPlayBiz.setTvPlayInfo(shareMsg.title, shareMsg.desc,
				"user_video", shareMsg.url, shareMsg.pic_url);
		}
	}
}

/*
 * Worker thread that asks VideoPlayCmd to play a VideoInfo item and reports back by filling in and
 * sending the caller's Message to its Handler.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.biz.VideoPlayCmd;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 点播视频
 * 
 */
final class PlayVideoThread extends Thread {
	/**
	 * groupId becomes the play type; the Message is filled and sent once, so it must not already
	 * be queued.
	 */
	PlayVideoThread(VideoInfo videoInfo, int groupId, Message message,
			Handler handler) {
		this.videoInfo = videoInfo;
		this.playType = groupId;
		this.message = message;
		this.handler = handler;
	}

	final VideoInfo videoInfo;
	final int playType;
	final Message message;
	final Handler handler;

	public void run() {
		ThreadUtil.lowerThreadPriority();

		BizRet ret;
		// Session, device id and product code are read once and shared by both request forms.
		UserInfo userInfo = UserSession.getUserInfo();
		String centerDevId = WiseDevMgr.getCenterDevId();
		String productCode = String.valueOf(WiseDevMgr.getProductCode());

		// Only a zid of exactly "4" uses the episode request. Any other value, including null,
		// goes through vodPortalVideo.
		if (!"4".equals(videoInfo.zid)) {
			ret = VideoPlayCmd.vodPortalVideo(userInfo, centerDevId,
					productCode, videoInfo.zid, videoInfo.id + "",
					videoInfo.qqcid, videoInfo.qqvid, videoInfo.v_source,
					playType);

		} else {
			// This overload takes one more argument, given qqcid, before v_source.
			ret = VideoPlayCmd.vodPortalVideo(userInfo, centerDevId,
					productCode, videoInfo.zid, videoInfo.id + "",
					videoInfo.qqcid, videoInfo.qqvid, videoInfo.qqcid,
					videoInfo.v_source, playType);
		}

		// Failure: what 102, arg1 the business code, error text; success: what 101, arg1 1, with
		// the title.
		if (!ret.is_ok()) {
			message.what = 102;
			message.arg1 = ret.m_biz_code;
			message.obj = AppErr.getErrMsg(ret.m_biz_code, "点播视频过程有些小问题，请稍后再试");
			handler.sendMessage(message);
		} else {
			message.what = 101;
			message.arg1 = 1;
			message.obj = "开始播放  " + videoInfo.title;
			handler.sendMessage(message);
		}
	}
}

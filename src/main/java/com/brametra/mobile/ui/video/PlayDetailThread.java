/*
 * Worker thread that asks VideoPlayCmd to play a video detail item and reports the outcome by
 * filling in and sending the caller's Message to its Handler.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.biz.VideoPlayCmd;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 点播视频详情
 * 
 */
 final class PlayDetailThread extends Thread {
	/**
	 * The given Message is filled and sent once, so it must not already be queued elsewhere.
	 */
	PlayDetailThread(VideoDetailInfo detailInfo, String stageCode,
			int groupId, Message message, Handler handler) {
		this.detail = detailInfo;
		this.playType = groupId;
		this.message = message;
		this.handler = handler;
		this.channelCode = stageCode;
	}

	final VideoDetailInfo detail;
	final int playType;
	final Message message;
	final Handler handler;
	final String channelCode;

	public void run() {
		ThreadUtil.lowerThreadPriority();

		// groupId goes out as the play type; ids become strings by concatenation.
		BizRet ret = VideoPlayCmd.vodPortalVideo(UserSession.getUserInfo(),
				WiseDevMgr.getCenterDevId(), String.valueOf(WiseDevMgr.getProductCode()),
				detail.tid + "", detail.id + "", channelCode, detail.qqvid,
				detail.qqcid, detail.v_source, playType);

		// Failure: what 102, arg1 the business code, error text; success: what 101, arg1 1.
		if (!ret.is_ok()) {
			message.what = 102;
			message.arg1 = ret.m_biz_code;
			message.obj = AppErr.getErrMsg(ret.m_biz_code, "点播视频过程有些小问题，请稍后再试");
			handler.sendMessage(message);
		} else {
			message.what = 101;
			message.arg1 = 1;
			message.obj = "开始播放  " + detail.title;
			handler.sendMessage(message);
		}
	}
}

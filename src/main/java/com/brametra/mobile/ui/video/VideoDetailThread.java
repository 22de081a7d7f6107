/*
 * Background thread that fetches one video's details for the session user and reports to a
 * Handler. On success it sends `what` 0 with the VideoDetailInfo in `obj`; otherwise it sends
 * `what` 3 with the business error code in `arg1`.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.media.VideoDetailInfo;
import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 获取视频明细信息线程封装
 * 
 */
final class VideoDetailThread extends Thread {

	final VideoInfo videoInfo;
	final Handler handler;

	VideoDetailThread(VideoInfo videoInfo, Handler handler) {
		super();
		this.videoInfo = videoInfo;
		this.handler = handler;
	}

	@Override
	public void run() {

		// Priority is lowered before the blocking fetch so this work competes less with the thread
		// that owns handler.
		ThreadUtil.lowerThreadPriority();
		final UserInfo userInfo = UserSession.getUserInfo();

		final BizRet biz_ret = VideoContentBiz.getVideoDetails(userInfo,
				videoInfo, WiseDevMgr.getProductCode());
		if (!biz_ret.is_ok()) {
			Message msg = handler.obtainMessage();
			// 3 is the failure code shared with VideoSearchThread, so one handler can treat both
			// threads' errors alike.
			msg.what = 3;
			msg.arg1 = biz_ret.m_biz_code;
			handler.sendMessage(msg);

		} else {
			VideoDetailInfo record = (VideoDetailInfo) biz_ret.m_biz_object;
			final Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = record;
			handler.sendMessage(msg);
		}
	}
}

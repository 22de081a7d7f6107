/*
 * Runs one channel-play request on a worker thread and reports the outcome to the Handler given at
 * construction. The thread lowers its own priority, collects the session user, product code and
 * center device id, and calls ChannelBiz.playChannelWithIndex. It then posts exactly one message:
 * what 2010 with an error text on failure, or what 2009 with a start notice on success.
 */
package com.brametra.mobile.likechl;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class PlayChannelThread2 extends Thread {

	final Handler handler;
	final ChannelInfo channelInfo;
	final int channelId;

	PlayChannelThread2(final Handler handler,
                       final ChannelInfo channelInfo, final int channelId) {
		this.handler = handler;
		this.channelInfo = channelInfo;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// The message is taken from the handler's pool before the blocking call, so whichever
		// branch runs sends this same instance.
		final Message msg = this.handler.obtainMessage();
		UserInfo userInfo = UserSession.getUserInfo();
		int productCode = WiseDevMgr.getProductCode();
		final String devId = WiseDevMgr.getCenterDevId();
		final BizRet ret = ChannelBiz.playChannelWithIndex(userInfo, channelInfo,
				productCode, devId, channelId);
		// A failed BizRet turns its business code into display text through AppErr, with a fixed
		// Chinese text passed as the second argument.
		if (!ret.is_ok()) {
			msg.what = 2010;
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "播放频道视频异常");
			handler.sendMessage(msg);
			return;
		}
		msg.what = 2009;
		msg.obj = "开始播放视频！";
		handler.sendMessage(msg);
		return;
	}

}

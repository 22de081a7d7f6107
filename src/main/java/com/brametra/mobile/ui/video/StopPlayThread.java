/*
 * Sends a stop-play request for the current device address on this worker thread, then reports
 * through a Message obtained from the Handler.
 */
package com.brametra.mobile.ui.video;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.device.DeviceManager;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.biz.VideoPlayCmd;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 停止当前播放
 */
final class StopPlayThread extends Thread {
	StopPlayThread(Handler h) {
		handler = h;
	}

	final Handler handler;

	public void run() {
		ThreadUtil.lowerThreadPriority();
		BizRet ret = VideoPlayCmd.stopPlayVideo(UserSession.getUserInfo(),
				WiseDevMgr.getCenterDevId(),
				DeviceManager.getCurrentAddr());

		// Success sends what 104 with a fixed text; failure sends what 105 with AppErr's text for
		// the business code or the default.
		Message m = handler.obtainMessage();
		if (ret.is_ok()) {
			m.what = 104;
			m.obj = "已停止播放。";
			handler.sendMessage(m);
		} else {
			m.what = 105;
			m.obj = AppErr.getErrMsg(ret.m_biz_code, "停止播放异常，稍候再试下吧");
			handler.sendMessage(m);
		}
	}
}

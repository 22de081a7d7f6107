/*
 * Worker thread that sends a box command with the given id to the current device and reports back
 * via the Handler.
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

 final class StopPlayByIdThread extends Thread {
	StopPlayByIdThread(String dumbDevId, Handler h) {
		// dumbDevId is sent as the command's last argument.
		this.id = dumbDevId;
		handler = h;
	}

	final String id;
	final Handler handler;

	public void run() {
		ThreadUtil.lowerThreadPriority();
		BizRet ret = VideoPlayCmd.sendBoxCommand(UserSession.getUserInfo(),
				WiseDevMgr.getCenterDevId(), DeviceManager.getCurrentAddr(),
				id);

		Message m = handler.obtainMessage();
		// Replies use the same codes as StopPlayThread: what 104 on success, 105 with an error
		// text on failure.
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

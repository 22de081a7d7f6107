/*
 * Background worker that deletes the binding held by DeleteConfirmListener for the session user.
 * It then posts 3021 with a success text, or 3022 with a failure text, to the handler.
 */
package com.brametra.mobile.ui.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.mobile.sdk.biz.UserControlDevBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class UnbindUserThread extends Thread {

	final DeleteConfirmListener owner;
	final Handler handler;

	UnbindUserThread(DeleteConfirmListener owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		BizRet result = UserControlDevBiz.delUserControlDev(UserSession.getUserInfo(), owner.device);

		if (result.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 3021;
			msg.obj = "删除成功";
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 3022;
			// The failure text carries only the biz code; for example, code 7 gives 删除出现问题(7)！.
			msg.obj = "删除出现问题" + "(" + result.m_biz_code + ")！";
			handler.sendMessage(msg);
		}
	}

}

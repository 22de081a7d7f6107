/*
 * Deletes the binding of one device channel through RelationDevBiz on a background thread and
 * reports to the Handler. It sends message 3017 on success, or 3018 with the business code in its
 * text on failure.
 */
package com.brametra.mobile.device;

import android.os.Handler;
import android.os.Message;

import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.util.ThreadUtil;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.RelationDevBiz;

final class RelationUnbindTask extends Thread {
	final DumbDev device;
	final int channel;
	final Handler handler;

	RelationUnbindTask(DumbDev device, int channel, Handler handler) {
		this.device = device;
		this.channel = channel;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// The device id and channel are passed as strings, converted from int by concatenating
		// with "".
		BizRet biz_ret = RelationDevBiz.delRelationDev(
				UserSession.getUser(), "" + this.device.dev_id, "" + this.channel);
		if (biz_ret.is_ok()) {
			final Message msg = this.handler.obtainMessage();
			msg.what = 3017;
			msg.obj = "关联关系删除成功";
			this.handler.sendMessage(msg);
		} else {
			final Message msg = this.handler.obtainMessage();
			msg.what = 3018;
			msg.obj = "关联关系删除出现问题("+biz_ret.m_biz_code+")！";
			this.handler.sendMessage(msg);
		}
	}

}

/*
 * Deletes one health record away from the UI thread and reports the result to a Handler. run uses
 * the type code to pick the delete call, then posts what 1001 with a success text or what 1002
 * with an error text. The error text comes from AppErr, using the result code and a fallback
 * message.
 */
package com.brametra.mobile.ui.health;

import android.os.Handler;
import android.os.Message;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.biz.HealthDataBiz;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.constant.AppErr;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

final class DeleteRecordThread extends Thread {

	final String type;
	final String recordId;
	final Handler handler;

	DeleteRecordThread(String type, String recordId, Handler handler) {
		this.type = type;
		this.recordId = recordId;
		this.handler = handler;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		UserInfo user = UserSession.getCurrentUser();
		BizRet ret;
		// Type "1" deletes weight data, "2" and "3" both delete blood-pressure data, and "4"
		// deletes ear-temperature data. Any other type makes no delete call and builds a result
		// locally with code 653.
		if (type.equals("1")) {
			ret = HealthDataBiz.delWeightData(user, recordId);
		} else if (type.equals("2") || type.equals("3")) {
			ret = HealthDataBiz.delBpData(user, recordId);
		} else if (type.equals("4")) {
			ret = HealthDataBiz.delEarTempData(user, recordId);
		} else {
			ret = new BizRet();
			ret.m_biz_code = 653;
		}
		if (!ret.is_ok()) {
			Message msg = handler.obtainMessage();
			msg.what = 1002;
			msg.obj = AppErr.getErrMsg(ret.m_biz_code, "删除健康档案数据异常");
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage();
			msg.what = 1001;
			msg.obj = "删除健康档案数据成功";
			handler.sendMessage(msg);
		}

	}

}

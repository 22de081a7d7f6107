/*
 * Asks the server once, on a background thread, whether the center device is online. An answer of
 * 0 marks the cached center device online and broadcasts a box-online notice through the runtime's
 * application context. Any other answer leaves state unchanged, and a failed query is only logged,
 * so this thread never marks a device offline.
 */
package com.brametra.mobile.service;

import android.content.Intent;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.sdk.biz.CenterDevStatus;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

final class DevStatusQueryThread extends Thread {

	final UserInfo user;
	final String devId;
	final AppRuntime runtime;
	DevStatusQueryThread(UserInfo usr, String dev_id, AppRuntime runtime) {
		user = usr;
		devId = dev_id;
		this.runtime = runtime;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		BizRet bizRet = CenterDevStatus.getCenterDevStatus(user, devId);
		if (!bizRet.is_ok()) {
			AppLogger.error("TimeTickBcReceiver",
					"queryCenterDevStatus() 查询主机在线状态结果ret=" + bizRet.m_biz_code);
		} else {
			int isNetOnline = (Integer) bizRet.m_biz_object; // 0-主机在线
			if (isNetOnline == 0) {
				if (WiseDevMgr.getCenterDev() != null) {
					WiseDevMgr.getCenterDev().b_online = true;
				}
				final String action_str = "com.brametra.notice.box_online";
				Intent intent = new Intent(action_str);
				runtime.appContext.sendBroadcast(intent);
			}
		}
	}

}

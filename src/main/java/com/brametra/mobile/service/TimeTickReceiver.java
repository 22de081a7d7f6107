/*
 * On every broadcast it receives, checks whether the logged-in user's center device is known to be
 * offline and, if so, starts a DevStatusQueryThread to ask the server. Once that thread marks the
 * device online, later broadcasts skip the query.
 */
package com.brametra.mobile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brametra.mobile.AppRuntime;
import com.brametra.mobile.device.WiseDevMgr;
import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.model.user.WiseDev;

import org.ixvarex.env.app.log.AppLogger;

public class TimeTickReceiver extends BroadcastReceiver {

	private void checkDeviceOnline() {
		UserInfo userInfo = UserSession.getUserInfo();
		if (userInfo != null && UserSession.isLoggedIn()) {
			WiseDev dev = WiseDevMgr.getCenterDev();
			if (dev != null) {
				boolean b_online = dev.b_online;
				AppLogger.debug("TimeTickBcReceiver",
						"startDeviceStatusTask() 当前主机在线情况b_online=" + b_online
								+ ", " + (b_online ? "不" : "") + "执行检查");
				if (!b_online) {
					// A device without an id is not queried, and each qualifying broadcast starts
					// its own thread.
					if (!TextUtils.isEmpty(dev.dev_id)) {
						startDevStatusQuery(AppRuntime.getInstance(),
								userInfo, dev.dev_id);
					}
				}
			}
		}
	}

	public static void startDevStatusQuery(final AppRuntime runtime, UserInfo usr, String dev_id) {
		new DevStatusQueryThread(usr, dev_id, runtime).start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		checkDeviceOnline();
	}

}

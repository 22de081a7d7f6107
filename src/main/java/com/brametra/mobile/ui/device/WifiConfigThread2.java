/*
 * Writes Wi-Fi settings on its own thread and reports the outcome back through the activity's
 * mainHandler.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.util.ThreadUtil;

class WifiConfigThread2 extends Thread {
	final WifiConfigListener listener;
	private final String ssid;
	private final String password;
	private final String security;

	WifiConfigThread2(WifiConfigListener outterThis, String ssid, String password, String security) {
		this.listener = outterThis;
		this.ssid = ssid;
		this.password = password;
		this.security = security;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// setWifiPassword returns its BizRet on this thread, so the UI thread is not held while it
		// runs.
		BizRet setWifiResult = DeviceCommands.setWifiPassword(this.ssid, this.password, this.security);
		// Each run posts exactly one of the fail or success runnables, and both hide the progress
		// that WifiConfigListener showed.
		if(!setWifiResult.is_ok())
		{
			listener.activity.mainHandler.post(new WifiConfigFailRunnable2(this));
			return;
		}
		listener.activity.mainHandler.post(new WifiConfigSuccessRunnable2(this));
    }
}

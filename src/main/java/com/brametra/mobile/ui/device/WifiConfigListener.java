/*
 * On confirm, shows progress and then starts a WifiConfigThread2 with mac, ssid and pswd in that
 * order.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.view.OnWifiConfirmListener;

/**
 * Wi-Fi密码确认输入监听器
 */
class WifiConfigListener implements OnWifiConfirmListener{
	final SpeakerControlActivity activity;
	
	WifiConfigListener(SpeakerControlActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm(String mac, String ssid, String pswd) {
		//写入Wi-Fi密码信息
		activity.showProgress();
		new WifiConfigThread2(this, mac, ssid, pswd).start();
	}
}

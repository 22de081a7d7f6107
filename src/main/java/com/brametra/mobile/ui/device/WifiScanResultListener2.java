/*
 * Reacts to a Wi-Fi network picked for the speaker. A WPA-secured network opens a
 * WifiPasswordPopup with the device address and SSID, while an open one is confirmed at once with
 * a null password through activity.locateListener.
 */
package com.brametra.mobile.ui.device;

import android.net.wifi.ScanResult;

import com.brametra.mobile.view.WifiPasswordPopup;
import com.brametra.mobile.view.WifiSelectListener;
import org.ixvarex.network.NetworkUtils;

/**
 * Wi-Fi选择事件
 */
class WifiScanResultListener2 implements WifiSelectListener{
	private final SpeakerControlActivity activity;
	
	WifiScanResultListener2(SpeakerControlActivity activity){
		this.activity = activity;
	}

	@Override
	public void onWifiSelected(ScanResult wifi) {
		if(NetworkUtils.isWpaSecured(wifi)){
			//安全Wi-Fi
			new WifiPasswordPopup(activity.context, activity.device.addr_str,
					false, wifi.SSID, null, activity.locateListener).show();
		}else{
			//开放Wi-Fi
			activity.locateListener.onConfirm(activity.device.addr_str, wifi.SSID, null);
		}
	}
}

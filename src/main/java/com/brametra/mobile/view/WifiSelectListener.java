/*
 * Callback that receives the ScanResult chosen in a WifiListPopup.
 */
package com.brametra.mobile.view;

import android.net.wifi.ScanResult;

public interface WifiSelectListener {
	public void onWifiSelected(ScanResult result);
}

/*
 * Handles a tap on a row of the Wi-Fi list: it closes the popup, looks up the scan result at that
 * position and passes it to the popup's WifiSelectListener, if one was given.
 */
package com.brametra.mobile.view;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;

import org.ixvarex.env.app.log.AppLogger;

class WifiItemClickListener implements AdapterView.OnItemClickListener {
	final WifiListPopup owner;

	WifiItemClickListener(WifiListPopup wifiListPopup) {
	    super();
	    this.owner = wifiListPopup;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	String logTag= "WIFI_List_PopWin";
    	AppLogger.debug(logTag, "onItemClick");
        
        // The popup is dismissed before the lookup, so the listener runs with the dialog already
        // closed.
        this.owner.dismiss();
        ScanResult result = this.owner.wifiAdapter.getResult(position);
        if (null != result) {
        	if (null != this.owner.listener) {
        		this.owner.listener.onWifiSelected(result);
        	}
        }
    }
}

/*
 * Handles taps on the trailing add row of DeviceListAdapter by opening the device-type chooser for
 * the activity's current device.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class AddDeviceClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	AddDeviceClickListener(DeviceListAdapter adapter){
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View view) {
    	//选择要添加的设备类型
    	this.adapter.showDeviceTypeDialog(this.adapter.activity.device);
    }
}

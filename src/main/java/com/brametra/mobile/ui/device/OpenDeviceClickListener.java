/*
 * Handles a tap on a shared-device entry: if canOperate(0) allows it, the owner is asked to
 * confirm the new device from the entry's shareMsg.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OpenDeviceClickListener implements View.OnClickListener {
	final DeviceCenterAdapter owner;
	final DeviceEntry item;
	
	OpenDeviceClickListener(DeviceCenterAdapter owner, DeviceEntry item){
		this.owner = owner;
		this.item = item;
	}
	
    @Override
    public void onClick(View view) {
    	if (!this.owner.canOperate(0)) {
    		return;
    	}
    	this.owner.confirmNewDevice(owner.context, item.shareMsg);
    }
}

/*
 * Handles taps on a DeviceEntry row: if owner.canOperate(0) allows it, the entry's shareMsg is
 * passed to owner.acknowledgeMsg; otherwise nothing happens.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ClickOpenDeviceListener implements View.OnClickListener{
	final DeviceCenterAdapter owner;
	final DeviceEntry item;
	
	ClickOpenDeviceListener(DeviceCenterAdapter owner, DeviceEntry item){
		this.owner = owner;
		this.item = item;
	}
	
    @Override
    public void onClick(View v) {
    	if (!this.owner.canOperate(0)) {
    		return;
    	}
    	
    	owner.acknowledgeMsg(item.shareMsg);
    }
}

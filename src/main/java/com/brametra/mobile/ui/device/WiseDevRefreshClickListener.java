/*
 * Handles the TV switch control: after the canOperate(1) gate, it shows loading and sends a toggle
 * for the device with a WiseDevSwitchCallback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.WiseDev;

class WiseDevRefreshClickListener implements View.OnClickListener {
	final DeviceCenterAdapter owner;
	final WiseDev dev;
	
	WiseDevRefreshClickListener(DeviceCenterAdapter owner, WiseDev dev){
		this.owner = owner;
		this.dev = dev;
	}
	
	@Override
	public void onClick(View v) {
		if (!this.owner.canOperate(1)) {
    		return;
    	}
		
		// Loading is shown before the command is sent; the callback passed with the command is
		// given the owner and its context.
		DeviceCenterFragment.showLoading();
		DeviceCommands.toggleWiseTv(this.dev, new WiseDevSwitchCallback(owner, owner.context, dev));
	}
}

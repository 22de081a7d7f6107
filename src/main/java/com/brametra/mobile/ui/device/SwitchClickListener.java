/*
 * Handles a tap on a device switch. It asks for the account password and, once the device action
 * succeeds, starts a countdown through SwitchConfirmCallback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.callback.Callback;
import com.brametra.sdk.model.user.DumbDev;

class SwitchClickListener implements View.OnClickListener {
	final DeviceCenterAdapter owner;
	final DumbDev dev;
	
	SwitchClickListener(DeviceCenterAdapter owner, DumbDev dev){
		this.owner = owner;
		this.dev = dev;
	}
	
	@Override
	public void onClick(View view) {
		if (!this.owner.canOperate(1)) {
    		return;
    	}
		
		// A device whose switch_status is 1 ignores the tap, so no password dialog appears.
		if(this.dev.switch_status == 1){
            return;
        }
		
		// The callback is created before the dialog, so it is tied to this listener's device.
		Callback callback = new SwitchConfirmCallback(this);
		this.owner.showPasswordDialog(this.dev, callback);
	}
}

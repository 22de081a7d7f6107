/*
 * Opens the more-options menu of a DeviceDetailBaseActivity when the control view it is attached
 * to is tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
	final DeviceDetailBaseActivity owner;
	
	ControlClickListener(DeviceDetailBaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.showMoreMenu();
	}
}

/*
 * Confirm-button handler that starts deleting the stored device through DeviceCommands, with
 * DeleteDeviceCallback reporting progress and outcome back to the activity.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceClickListener implements DialogButtonCallback {
	final ConstantTempHumiControlActivity activity;
	final DumbDev device;

	DeleteDeviceClickListener(
			ConstantTempHumiControlActivity activity2, DumbDev device2) {
		this.activity = activity2;
		this.device = device2;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		// The request is issued before the dialog is dismissed; its result arrives later through
		// the callback, not from this method.
		DeviceCommands.deleteDumbDev(device, new DeleteDeviceCallback(this));
		dialog.dismiss();
	}
}

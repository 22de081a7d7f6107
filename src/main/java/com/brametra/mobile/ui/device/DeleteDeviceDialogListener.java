/*
 * Confirm-button handler that passes the stored device to the activity's deleteDevice and then
 * dismisses the dialog. Any reaction to the deletion outcome happens beyond this class.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceDialogListener implements DialogButtonCallback {
	final ConstantTempHumiControlActivity activity;
	final DumbDev device;

	DeleteDeviceDialogListener(
			ConstantTempHumiControlActivity activity2, DumbDev device2) {
		this.activity = activity2;
		this.device = device2;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		activity.deleteDevice(device);
		dialog.dismiss();
	}
}

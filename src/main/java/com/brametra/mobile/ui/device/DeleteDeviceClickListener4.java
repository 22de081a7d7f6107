/*
 * Confirm-button callback of the touch switch screen's delete dialog. It asks the device command
 * layer to delete the given device and passes a load callback that handles loading and the result.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * 删除设备
 */
class DeleteDeviceClickListener4 implements DialogButtonCallback {
	final Context context;
	final TouchSwitchControlActivity activity;

	final DumbDev dev;

	DeleteDeviceClickListener4(TouchSwitchControlActivity activity, DumbDev dev, Context context) {
		super();
		this.activity = activity;
		this.dev = dev;
		this.context = context;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		DeviceCommands.deleteDumbDev(dev, new DeleteDeviceLoadCallback2(this));
		// The dialog is dismissed right after the request starts, without waiting for the result.
		dialog.dismiss();
	}
}

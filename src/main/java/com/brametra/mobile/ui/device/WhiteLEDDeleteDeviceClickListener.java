/*
 * Confirm-button callback of the LED screen's delete dialog. It starts deleting the given device
 * through the device command layer, with a load callback that reports progress and the result.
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
class WhiteLEDDeleteDeviceClickListener implements DialogButtonCallback {
	final Context context;
	final WhiteLEDControlActivity activity;

	final DumbDev dev;

	WhiteLEDDeleteDeviceClickListener(WhiteLEDControlActivity activity, DumbDev dev, Context context) {
		super();
		this.activity = activity;
		this.dev = dev;
		this.context = context;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		DeviceCommands.deleteDumbDev(dev, new WhiteLEDDeleteDeviceLoadCallback(this));
		// The dialog closes at once, before the delete result arrives.
		dialog.dismiss();
	}
}

package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDevConfirmListener implements DialogButtonCallback {
	final InfraredTVControlActivity activity;
	final DumbDev dev;
	final Context context;
	DeleteDevConfirmListener(InfraredTVControlActivity activity, DumbDev dev, Context context){
		this.activity=activity;
		this.dev=dev;
		this.context=context;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		// The delete request starts before the dialog closes. DeleteDevCallback handles the
		// outcome on the activity's handler.
		DeviceCommands.deleteDumbDev(dev, new DeleteDevCallback(this));
		dialog.dismiss();
	}
}

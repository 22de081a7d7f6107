/*
 * Confirm-button handler of the delete-device dialog, shared by two screens. It keeps the screen,
 * that screen's handler, the device and a context. The delete callbacks reach these through this
 * object to post the result and close the screen.
 */
package com.brametra.mobile.ui.device;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/** Delete confirmation of DumbDevInfoActivity and of InfraredTVControlActivity. */
class DeleteDevConfirmListener implements DialogButtonCallback
{
	final Activity activity;
	
	/**
	 * Taken from the screen in each constructor, so the screen's handler must already exist when
	 * the dialog is built.
	 */
	final Handler  handler;
	
	final DumbDev  dev;
	
	final Context  context;
	
	DeleteDevConfirmListener(DumbDevInfoActivity a, DumbDev d, Context c)
	{
		activity = a;
		handler = a.q;
		dev = d;
		context = c;
	}
	
	DeleteDevConfirmListener(InfraredTVControlActivity activity, DumbDev dev, Context context){
		this.activity=activity;
		this.handler=activity.handler;
		this.dev=dev;
		this.context=context;
	}
	
	/**
	 * The screen type picks the callback. Only the non-infrared path gets DeleteDevLoadCallback,
	 * which also signals the start of loading.
	 */
	@Override
	public void onClick(StyledDialog dialog)
	{
		// The delete request starts before the dialog closes. DeleteDevCallback handles the
		// outcome on the activity's handler.
		if (activity instanceof InfraredTVControlActivity)
			DeviceCommands.deleteDumbDev(dev, new DeleteDevCallback(this));
		else
			DeviceCommands.deleteDumbDev(dev, new DeleteDevLoadCallback(this));
		
		dialog.dismiss();
	}
}

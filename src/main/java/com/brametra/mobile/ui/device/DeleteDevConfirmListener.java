package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.data.DumbDevRemover;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDevConfirmListener implements DialogButtonCallback
{
	final DumbDevInfoActivity activity;
	
	final DumbDev             dev;
	
	final Context             context;
	
	DeleteDevConfirmListener(DumbDevInfoActivity a, DumbDev d, Context c)
	{
		activity = a;
		dev = d;
		context = c;
	}
	
	@Override
	public void onClick(StyledDialog dialog)
	{
		DumbDevRemover.deleteDumbDev(dev, new DeleteDevLoadCallback(this));
		
		dialog.dismiss();
	}
}

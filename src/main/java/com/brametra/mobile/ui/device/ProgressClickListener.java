/*
 * Confirm callback for removing a sensor-switch relation. It closes the dialog, shows the progress
 * view, and deletes the relation on index of the fragment's static dev. ErrorToastHandler then
 * hides progress and toasts the result.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ProgressClickListener implements DialogButtonCallback {
	final ConfigureSensorSwitchFragment owner;
	final int index;

	ProgressClickListener(ConfigureSensorSwitchFragment fragment, int index)
	{
		owner = fragment;
		this.index = index;
	}

	@Override
	public void onClick(StyledDialog dialog)
	{
		dialog.dismiss();
		owner.progress.setVisibility(View.VISIBLE);
		RelationDevMgr.delRelation(ConfigureSensorSwitchFragment.dev, index, new ErrorToastHandler(this, owner.context.getMainLooper()));
	}

}

package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * Positive button of the remove dialog. It closes the dialog, shows the overlay, then asks
 * delRelation to remove actionType from the fragment's static device.
 */
class DeviceActionClickListener implements DialogButtonCallback {
	final DistanceSensorConfigureFragment host;
	final int actionType;

	DeviceActionClickListener(DistanceSensorConfigureFragment host,
			int actionType) {
		this.host = host;
		this.actionType = actionType;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
		host.progressLayout.setVisibility(0);
		RelationDevMgr.delRelation(DistanceSensorConfigureFragment.device,
				actionType, new DeviceResultHandler(this, host.context
						.getMainLooper()));
	}
};

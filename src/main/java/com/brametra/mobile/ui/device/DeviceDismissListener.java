/*
 * Dialog button callback for the distance sensor fragment; it only dismisses the dialog, changing
 * no relation or overlay state.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeviceDismissListener implements DialogButtonCallback {
	final DistanceSensorConfigureFragment host;

	DeviceDismissListener(DistanceSensorConfigureFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

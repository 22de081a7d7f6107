/*
 * Dialog button callback that dismisses the dialog it was clicked in and does nothing else.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DismissClickListener implements DialogButtonCallback {
	DismissClickListener(ConfigureSensorSwitchFragment fragment) {
		owner = fragment;
	}

	final ConfigureSensorSwitchFragment owner;

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

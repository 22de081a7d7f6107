/*
 * Dialog button callback for the touch switch screen that only dismisses the dialog it was pressed
 * in.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class CancelDialogClickListener implements DialogButtonCallback {
	final TouchSwitchControlActivity activity;

	CancelDialogClickListener(TouchSwitchControlActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

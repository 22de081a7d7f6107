/*
 * Dialog button callback for the LED control screen that only dismisses the dialog it was pressed
 * in.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class WhiteLEDCancelClickListener implements DialogButtonCallback {
	final WhiteLEDControlActivity activity;

	WhiteLEDCancelClickListener(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

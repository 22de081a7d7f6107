/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked, leaving the
 * activity and its device unchanged.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class CancelDialogListener implements DialogButtonCallback {
	final ConstantTempHumiControlActivity activity;

	CancelDialogListener(ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

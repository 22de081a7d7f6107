/*
 * Negative button of the unbind confirmation: it only dismisses the dialog and leaves the bindings
 * and the progress overlay untouched.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class CancelClickListener implements DialogButtonCallback {

	final BloodPressureConfigureFragment fragment;

	CancelClickListener(BloodPressureConfigureFragment bloodPressureConfigureFragment) {
		this.fragment = bloodPressureConfigureFragment;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}

}

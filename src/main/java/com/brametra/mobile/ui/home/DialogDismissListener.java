/*
 * Dialog button callback that closes the dialog it belongs to and takes no further action.
 */
package com.brametra.mobile.ui.home;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogDismissListener implements DialogButtonCallback {

	final HomeManageActivity activity;

	DialogDismissListener(HomeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}

}

/*
 * Dialog button callback that only dismisses the dialog whose button was pressed.
 */
package com.brametra.mobile.ui.video;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class DismissClickListener implements DialogButtonCallback {
	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

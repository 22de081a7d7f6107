/*
 * Negative button of the gesture delete dialog; it only dismisses the dialog and leaves the
 * relation and overlay unchanged.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class GestureDismissListener implements DialogButtonCallback {
	final ConfigureGestureFragment host;

	GestureDismissListener(ConfigureGestureFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

/*
 * Positive button of the gesture delete dialog. It dismisses the dialog, shows the overlay and
 * asks delRelation to remove actionType from the static gesture device. GestureResultHandler on
 * the main looper later hides the overlay.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.device.RelationDevMgr;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class GestureDeleteConfirmListener implements DialogButtonCallback {
	final ConfigureGestureFragment host;
	final int actionType;

	GestureDeleteConfirmListener(ConfigureGestureFragment host, int actionType) {
		this.host = host;
		this.actionType = actionType;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
		host.progress.setVisibility(0);
		RelationDevMgr.delRelation(ConfigureGestureFragment.dev,
				this.actionType, new GestureResultHandler(this, this.host.context
						.getMainLooper()));
	}

}

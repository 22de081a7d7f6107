package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * Dialog button callback that dismisses the clicked dialog and takes no other action.
 */
class PopupDismissListener implements DialogButtonCallback {
	private final SpeakerControlActivity activity;

	PopupDismissListener(SpeakerControlActivity outterThis) {
		this.activity = outterThis;
	}

	@Override
    public void onClick(final StyledDialog dialog){
		dialog.dismiss();
	}
}

package com.brametra.mobile.likechl;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class ChannelDetailDialogClickListener implements DialogButtonCallback {

	final ChannelDetailActivity activity;
	ChannelDetailDialogClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(StyledDialog dialog) {

		// The page has nothing to show without the detail, so it closes with the dialog.
		dialog.dismiss();
		activity.finish();

	}

}

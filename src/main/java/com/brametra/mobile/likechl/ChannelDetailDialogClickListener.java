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

		// The button only closes the dialog; nothing else happens.
		dialog.dismiss();

	}

}

/*
 * Dialog button callback for the TV control screen that only dismisses the dialog it receives.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class TvDismissListener implements DialogButtonCallback{
	final InfraredTVControlActivity activity;
	TvDismissListener(InfraredTVControlActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}
}

package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * Confirm callback for a StyledDialog: a true flag calls bindDevice and false calls
 * executeDeviceAction, each given the clicked dialog.
 */
class PopupConfirmListener implements DialogButtonCallback {
	private final SpeakerControlActivity activity;
	private final boolean flag;

	PopupConfirmListener(SpeakerControlActivity outterThis, boolean flag) {
		this.activity = outterThis;
		this.flag = flag;
	}

	@Override
	public void onClick(final StyledDialog dialog) {
		if(this.flag){
			activity.bindDevice(dialog);
		}else{
			activity.executeDeviceAction(dialog);
		}
	}
}

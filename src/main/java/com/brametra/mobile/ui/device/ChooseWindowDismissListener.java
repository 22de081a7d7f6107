/*
 * Dialog button callback that closes the dialog passed to it and holds a reference to the device
 * detail activity that owns it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

/**
 * 选择窗口关闭
 */
class ChooseWindowDismissListener implements DialogButtonCallback {
	final DeviceDetailBaseActivity owner;
	
	ChooseWindowDismissListener(DeviceDetailBaseActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}

}

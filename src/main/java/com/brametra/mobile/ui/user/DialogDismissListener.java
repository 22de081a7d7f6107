/*
 * Dialog button callback that only closes the StyledDialog; the activity reference is stored but
 * never used.
 */
package com.brametra.mobile.ui.user;

import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.DialogButtonCallback;

class DialogDismissListener implements DialogButtonCallback{
	
	final UserMainActivity activity;
	DialogDismissListener(UserMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(StyledDialog dialog) {
	     dialog.dismiss();
	}
	

}

/*
 * Dialog button handler whose only effect is dismissing the dialog it was clicked in.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class InfoDialogDismissListener implements DialogButtonCallback
{
	final DumbDevInfoActivity activity;

	InfoDialogDismissListener(DumbDevInfoActivity a)
	{
		activity = a;
	}

	@Override public void onClick(StyledDialog dialog)
	{
		dialog.dismiss();
	}
}

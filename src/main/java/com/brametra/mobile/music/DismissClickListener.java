/*
 * Closes the dialog it is attached to; it serves as the download prompt's cancel button.
 */
package com.brametra.mobile.music;

import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.DialogButtonCallback;

final class DismissClickListener implements DialogButtonCallback {

	@Override
	public void onClick(StyledDialog dialog) {
		dialog.dismiss();
	}

}

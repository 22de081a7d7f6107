/*
 * A dialog button handler that dismisses the dialog and then hides the given view with GONE, so
 * the view also takes no layout space.
 */
package com.brametra.mobile.ui.friend;

import android.view.View;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

final class HideViewOnClickListener implements DialogButtonCallback {

	final View view;

	HideViewOnClickListener(View view) {
		this.view = view;
	}

	@Override
	public void onClick(StyledDialog dlg) {
		dlg.dismiss();
		view.setVisibility(View.GONE);
	}
}

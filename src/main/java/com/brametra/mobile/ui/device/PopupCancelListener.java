/*
 * Closes the play mode dialog without calling onActionSelected.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
	private final PlayModeDialog dialog;

	PopupCancelListener(PlayModeDialog outterThis) {
		this.dialog = outterThis;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}

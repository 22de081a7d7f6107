/*
 * Steps the dialog's current model back, stopping at 0, then refreshes the title with the
 * resulting index on every click.
 */
package com.brametra.mobile.view;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {

	final BrandModelDialog dialog;

	PreviousClickListener(BrandModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		if (dialog.currentModelIndex > 0) {
			dialog.currentModelIndex--;
		}
		dialog.currModelText.setText(dialog.formatModelTitle(dialog.currentModelIndex));
	}
}

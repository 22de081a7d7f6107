/*
 * Steps the dialog's current model forward, stopping at the last entry of brandFileInfos, then
 * refreshes the title on every click; for example, with 3 entries, index 2 stays at 2.
 */
package com.brametra.mobile.view;

import android.view.View;

class NextClickListener implements View.OnClickListener {

	final BrandModelDialog dialog;

	NextClickListener(BrandModelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.currentModelIndex < dialog.brandFileInfos.size() - 1) {
			dialog.currentModelIndex++;
		}
		dialog.currModelText.setText(dialog.formatModelTitle(dialog.currentModelIndex));
	}
}

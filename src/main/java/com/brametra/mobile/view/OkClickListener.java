/*
 * Confirm-button handler: it runs confirmSelection, then always dismisses the popup and clears the
 * reference, whatever the outcome.
 */
package com.brametra.mobile.view;

import android.view.View;

class OkClickListener implements View.OnClickListener
{
	final BrandModelDialog dialog;

	OkClickListener(BrandModelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.confirmSelection();
		dialog.popupWindow.dismiss();
		dialog.popupWindow = null;
	}
}

/*
 * Marks a checkable view as checked and shows the popup without dimming; popupHelper has no
 * constructor, so it must be assigned before any click.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.Checkable;

final class CheckableClickListener implements View.OnClickListener {

	PopupHelper popupHelper;

	@Override
	public void onClick(View view) {
		if (view instanceof Checkable) {
			((Checkable) view).setChecked(true);
		}
		popupHelper.show();
	}
}

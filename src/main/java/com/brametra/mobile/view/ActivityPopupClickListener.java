/*
 * Click handler that marks a checkable anchor as checked, then opens the helper's popup with the
 * activity window dimmed; the dimmed popup's dismiss path later unchecks the anchor and restores
 * full opacity.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

final class ActivityPopupClickListener implements View.OnClickListener {

	final PopupHelper popupHelper;

	final Activity activity;

	ActivityPopupClickListener(PopupHelper helper, Activity activity) {
		this.popupHelper = helper;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof Checkable) {
			((Checkable) view).setChecked(true);
		}
		popupHelper.showDimmed(activity);
	}
}

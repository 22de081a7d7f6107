/*
 * Runs when the dimmed popup closes: unchecks the anchor through the display, then sets the
 * activity window back to full opacity, undoing the 0.7 alpha that showDimmed applied.
 */
package com.brametra.mobile.view;

import android.app.Activity;
import android.widget.PopupWindow;

class AlphaDismissListener implements PopupWindow.OnDismissListener {

	final PopupHelper popupHelper;

	final Activity activity;

	AlphaDismissListener(PopupHelper helper, Activity activity) {
		this.popupHelper = helper;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		popupHelper.display.resetAnchor();
		popupHelper.setWindowAlpha(activity, 1f);
	}
}

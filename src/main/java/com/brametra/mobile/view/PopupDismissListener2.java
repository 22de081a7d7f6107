/*
 * When the non-dimmed popup closes, unchecks the anchor through the display, undoing the check
 * that was set on click.
 */
package com.brametra.mobile.view;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	final PopupHelper outer;

	PopupDismissListener2(PopupHelper popupHelper) {
		this.outer = popupHelper;
	}

	@Override
	public void onDismiss() {
		outer.display.resetAnchor();
	}
}

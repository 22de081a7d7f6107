/*
 * Touch interceptor for the plain popup: an outside touch dismisses the popup and is consumed, and
 * any other event returns false so the popup handles it normally.
 */
package com.brametra.mobile.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

	final PopupHelper outer;

	OutsideTouchListener(PopupHelper helper) {
		this.outer = helper;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			outer.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}

/*
 * The calls PopupHelper makes to fill, prepare, position and reset the anchor of its popup window.
 */
package com.brametra.mobile.view;

import android.widget.PopupWindow;

public interface PopupDisplay {

	void resetAnchor();

	void setupList(PopupWindow popupWindow);

	void onBeforeShow(PopupWindow popupWindow);

	void showAsDropDown(PopupWindow popupWindow);

}

/*
 * Told of a row tap in a list popup, with the tapped view tagged with that row's adapter item.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.PopupWindow;

public interface PopupItemSelectListener {

	public void onPopupItemSelected(PopupWindow popup, int position, View view);
	
}

/*
 * Closes the list popup on any row tap and, only if a select listener is set, reports the tapped
 * position and view to it.
 */
package com.brametra.mobile.view;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListPopupDisplay outer;

	ListItemClickListener(ListPopupDisplay outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		outer.popupWindow.dismiss();

		if (outer.itemListener != null) {
			// Tagging the view with its adapter item before the callback lets the listener read
			// the row's data from view.getTag().
			view.setTag(adapterView.getAdapter().getItem(position));

			outer.itemListener.onPopupItemSelected(outer.popupWindow,
					position, view);
		}
	}
}

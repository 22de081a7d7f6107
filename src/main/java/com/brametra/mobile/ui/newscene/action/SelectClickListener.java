/*
 * Toggles a row's selection from its select icon: a selected item is removed from the adapter's
 * chosen actions, otherwise added; each adapter call redraws the list.
 */
package com.brametra.mobile.ui.newscene.action;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

	final ActionSelectListAdapter adapter;
	final ActionItem item;
	
	SelectClickListener(ActionSelectListAdapter adapter, ActionItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (item.selected) {
			adapter.removeSelectedAction(item.action);
		} else {
			adapter.addSelectedAction(item.action);
		}
	}
}

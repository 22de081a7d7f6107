/*
 * A long press on a row that has a relation controls the fragment's device on that channel; rows
 * without a relation do nothing.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class RelationItemLongClickListener implements View.OnLongClickListener {
	final RelatedListAdapter adapter;
	final RelationItem2 item;

	RelationItemLongClickListener(
			RelatedListAdapter adapter, RelationItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (item.relation != null) {
            ConfigureWisePanelFragment.controlDevice(adapter.fragment.context,
                    ConfigureWisePanelFragment.device, item.channel, adapter.fragment.progressLayout);
		}
		// Returning false leaves the long click unconsumed, so the view may still deliver its
		// normal click afterward.
		return false;
	}
}

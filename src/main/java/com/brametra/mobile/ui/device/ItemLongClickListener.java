/*
 * Long press on a binding row: a bound row offers unbinding, and an unbound row opens the member
 * picker for its channel.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final UserControlDevAdapter adapter;
	final UserControlItem item;

	ItemLongClickListener(UserControlDevAdapter adapter, UserControlItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		if (item.device != null){
			adapter.fragment.showDeleteDialog(item.device);
		} else {
			adapter.fragment.showAddUserDialog(BloodPressureConfigureFragment.device, item.channel);
		}

		// Returning false leaves the long press unconsumed, so the framework may still deliver the
		// ordinary click.
		return false;
	}

}

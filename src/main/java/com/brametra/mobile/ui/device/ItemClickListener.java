/*
 * A tap on a binding row always opens the member picker for that row's channel, using the
 * fragment's static device, even when the channel is already bound.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final UserControlDevAdapter adapter;
	final UserControlItem item;

	ItemClickListener(UserControlDevAdapter adapter, UserControlItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.showAddUserDialog(BloodPressureConfigureFragment.device, item.channel);
	}

}

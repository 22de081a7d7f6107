/*
 * Long click on a relation row. It asks the host to show its remove dialog for the static device
 * and the row's dev_channel, then returns false.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class RelationLongClickListener implements View.OnLongClickListener {
	final RelationListAdapter adapter;
	final RelationItem item;

	RelationLongClickListener(RelationListAdapter adapter, RelationItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.host.showRemoveDialog(
				DistanceSensorConfigureFragment.device,
				item.relation.dev_channel);
		return false;
	}
}

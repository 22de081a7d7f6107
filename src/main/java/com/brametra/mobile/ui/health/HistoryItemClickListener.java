/*
 * Opens the detail view for a tapped history row. The adapter's item is cast to WeightDataInfo, so
 * the list must hold weight records while this listener is attached.
 */
package com.brametra.mobile.ui.health;

import android.view.View;
import android.widget.AdapterView;

import com.brametra.sdk.model.user.WeightDataInfo;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final HealthHistoryDataActivity activity;

	HistoryItemClickListener(HealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		WeightDataInfo wdi = (WeightDataInfo) activity.adapter.getItem(position);
		activity.openDetail(wdi);
	}
}

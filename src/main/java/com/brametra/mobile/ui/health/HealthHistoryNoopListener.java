/*
 * Click listener whose onClick is empty, so a tap on its view does nothing.
 */
package com.brametra.mobile.ui.health;

import android.view.View;

class HealthHistoryNoopListener implements View.OnClickListener {

	final HealthHistoryDataActivity activity;

	HealthHistoryNoopListener(HealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

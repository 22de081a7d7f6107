/*
 * Click listener that finishes the HealthRecordActivity it was built with, whatever view is
 * tapped.
 */
package com.brametra.mobile.ui.health;

import android.view.View;

class HealthRecordBackListener implements View.OnClickListener {

	final HealthRecordActivity activity;

	HealthRecordBackListener(HealthRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

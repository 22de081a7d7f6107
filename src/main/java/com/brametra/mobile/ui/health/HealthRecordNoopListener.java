/*
 * Click listener with an empty onClick, so a tap on its view does nothing.
 */
package com.brametra.mobile.ui.health;

import android.view.View;

class HealthRecordNoopListener implements View.OnClickListener {

	final HealthRecordActivity activity;

	HealthRecordNoopListener(HealthRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

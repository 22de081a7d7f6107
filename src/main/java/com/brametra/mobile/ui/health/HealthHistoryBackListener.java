/*
 * Click listener that calls finishWithResult and then finish on HealthHistoryDataActivity, in that
 * order.
 */
package com.brametra.mobile.ui.health;

import android.view.View;

class HealthHistoryBackListener implements View.OnClickListener {

	final HealthHistoryDataActivity activity;

	HealthHistoryBackListener(HealthHistoryDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
		activity.finish();
	}
}

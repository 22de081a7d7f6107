/*
 * Click listener that finishes the HealthDetailsActivity it was built with, whichever view it is
 * attached to.
 */
package com.brametra.mobile.ui.health;

import android.view.View;

class HealthDetailsFinishListener implements View.OnClickListener {

	final HealthDetailsActivity activity;

	HealthDetailsFinishListener(HealthDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

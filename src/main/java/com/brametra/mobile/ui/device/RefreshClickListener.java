/*
 * A click opens the activity's action sheet through showActionSheet; this listener itself
 * refreshes no data.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ConstantTempHumiControlActivity activity;

	RefreshClickListener(ConstantTempHumiControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showActionSheet();
	}
}

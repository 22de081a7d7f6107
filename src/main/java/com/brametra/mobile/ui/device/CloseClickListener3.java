/*
 * Click listener that finishes the LED control activity, closing its screen when the view is
 * tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
	final WhiteLEDControlActivity activity;

	CloseClickListener3(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

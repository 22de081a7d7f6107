/*
 * Click listener that opens the LED activity's menu when its view is tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
	final WhiteLEDControlActivity activity;

	RefreshClickListener3(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMenu();
	}
}

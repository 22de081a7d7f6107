/*
 * A receiver bound to exactly one LED screen: each constructor sets one activity and leaves the
 * other null. onReceive calls loadModeList on a white screen or refreshModes on a dimming one.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the mode list of a white or dimming LED screen when its LED modes change.
 */
class RefreshReceiver extends BroadcastReceiver {
	final WhiteLEDControlActivity whiteActivity;
	final DimmingLEDControlActivity dimmingActivity;

	RefreshReceiver(WhiteLEDControlActivity activity) {
		this.whiteActivity = activity;
		this.dimmingActivity = null;
	}

	RefreshReceiver(DimmingLEDControlActivity activity) {
		this.whiteActivity = null;
		this.dimmingActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other data_type value, or none, is ignored; the null test on whiteActivity then
		// picks the branch.
		if ("data_refresh_led_model".equals(intent.getStringExtra("data_type"))) {
			if (whiteActivity != null) {
				whiteActivity.loadModeList();
			} else {
				dimmingActivity.refreshModes();
			}
		}
	}
}

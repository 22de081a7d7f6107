/*
 * A receiver bound to exactly one of two LED screens. Each constructor sets one activity and
 * leaves the other null, and onReceive calls loadModeList on whichever is set. Only intents whose
 * data_type extra equals data_refresh_led_model have any effect.
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the mode list of a colour-temperature or colour LED screen when its LED modes change.
 */
class LedDataRefreshReceiver extends BroadcastReceiver {
	final TempAdjustingLEDControlActivity tempActivity;
	final ColorLEDControlActivity colorActivity;

	LedDataRefreshReceiver(TempAdjustingLEDControlActivity activity) {
		this.tempActivity = activity;
		this.colorActivity = null;
	}

	LedDataRefreshReceiver(ColorLEDControlActivity activity) {
		this.tempActivity = null;
		this.colorActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Constant first, so an intent with no data_type extra (null) simply fails the test.
		if ("data_refresh_led_model".equals(intent.getStringExtra("data_type"))) {
			if (tempActivity != null) {
				tempActivity.loadModeList();
			} else {
				colorActivity.loadModeList();
			}
		}
	}
}

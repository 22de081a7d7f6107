/*
 * Click handler that asks ConstantTempHumiControlActivity to send a beep, whatever view was
 * clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConstantTempHumiControlActivity activity;

	ConfirmClickListener(ConstantTempHumiControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBeep();
	}
}

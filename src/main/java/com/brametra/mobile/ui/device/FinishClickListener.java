/*
 * Click handler that closes ConstantTempHumiControlActivity by calling its finish method, whatever
 * view was clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ConstantTempHumiControlActivity activity;

	FinishClickListener(ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

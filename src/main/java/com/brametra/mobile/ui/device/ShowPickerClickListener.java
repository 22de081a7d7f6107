/*
 * Click handler that builds a TipPopup from the activity, its tipImage and the stored text, and
 * shows it. A new popup is created on every click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ui.newmain.customview.TipPopup;

class ShowPickerClickListener implements View.OnClickListener {
	final ConstantTempHumiControlActivity activity;
	final String text;

	ShowPickerClickListener(
			ConstantTempHumiControlActivity activity2, String text) {
		this.activity = activity2;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		TipPopup popup = new TipPopup(activity, activity.tipImage, text);
		popup.show();
	}
}

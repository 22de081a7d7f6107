package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ui.newmain.customview.TipPopup;

/**
 * Click handler that shows a TipPopup on the info screen, passing the screen's n as the anchor
 * argument.
 */
class InfoDialogClickListener implements View.OnClickListener
{
	final DumbDevInfoActivity activity;

	/**
	 * The popup text is fixed at construction.
	 */
	final String text;

	InfoDialogClickListener(DumbDevInfoActivity a, String content)
	{
		activity = a;
		text = content;
	}

	@Override
	public void onClick(View v) {
		new TipPopup(activity, activity.n, text).show();
	}
}

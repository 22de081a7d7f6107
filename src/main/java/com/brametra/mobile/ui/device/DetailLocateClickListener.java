/*
 * Click handler that opens a TipPopup on the detail screen, anchored at its tipImage.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ui.newmain.customview.TipPopup;

class DetailLocateClickListener implements View.OnClickListener
{
	final DumbDevDetailActivity activity;

	/**
	 * The popup text is fixed when the listener is built and is the same on every click.
	 */
	final String      text;

	DetailLocateClickListener(DumbDevDetailActivity a, String s)
	{
		activity = a;
		text     = s;
	}

	@Override
	public void onClick(View v)
	{
		new TipPopup(activity, activity.tipImage, text).show();
	}
}

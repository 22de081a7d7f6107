/*
 * Click handler that asks the detail screen to send a beep on every click, holding only that
 * screen.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener
{
	final DumbDevDetailActivity activity;
	
	DetailBackClickListener(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.sendBeep();
	}
}

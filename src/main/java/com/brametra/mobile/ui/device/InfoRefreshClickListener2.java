/*
 * Click handler that asks the info screen to send its beep command on every click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfoRefreshClickListener2 implements View.OnClickListener
{
	
	final DumbDevInfoActivity activity;
	
	InfoRefreshClickListener2(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	@Override public void onClick(View v)
	{
		activity.sendBeepCommand();
	}
}

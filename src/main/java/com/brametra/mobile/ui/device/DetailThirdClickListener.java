/*
 * Click handler that opens the detail screen's location dialog on every click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class DetailThirdClickListener implements View.OnClickListener
{
	final DumbDevDetailActivity activity;
	
	DetailThirdClickListener(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showLocationDialog();
	}
}

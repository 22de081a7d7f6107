/*
 * Click handler that opens the detail screen's rename dialog on every click.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class DetailSecondClickListener implements View.OnClickListener
{
	final DumbDevDetailActivity activity;
	
	DetailSecondClickListener(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showRenameDialog();
	}
}

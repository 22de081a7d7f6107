/*
 * Click handler that calls showMenu on the info screen, with no other effect.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfoRefreshClickListener implements View.OnClickListener
{
	
	final DumbDevInfoActivity activity;
	
	InfoRefreshClickListener(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	@Override public void onClick(View v)
	{
		activity.showMenu();
	}
}

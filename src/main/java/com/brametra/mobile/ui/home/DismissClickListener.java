/*
 * Click listener that closes the BottomOptionDialog it was given, whatever view was clicked.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	final BottomOptionDialog popupHost;
	DismissClickListener(BottomOptionDialog popupHost){
		this.popupHost = popupHost;
	}
	@Override
	public void onClick(View view)
	{
		popupHost.dismiss();
	}
}

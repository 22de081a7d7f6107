/*
 * Callback for asynchronous brand loading: once the data is ready it hides the dialog's spinner,
 * reveals the list area and fills the brand list.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.mobile.device.BrandUpdateListener;

class BrandLoadListener implements BrandUpdateListener
{
	final BrandModelDialog dialog;

	BrandLoadListener(BrandModelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onBrandUpdateDone()
	{
		dialog.brandProgressLayout.setVisibility(View.GONE);
		dialog.listContentLayout.setVisibility(View.VISIBLE);
		dialog.showPriorityList();
	}
}

/*
 * Handles the dialog's back button: on the brand page it dismisses and drops the popup; otherwise
 * it clears the brand, tab and model index, hides the model tabs, refills the brand list and
 * returns to page 1.
 */
package com.brametra.mobile.view;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final BrandModelDialog dialog;

	BackClickListener(BrandModelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if (dialog.deviceSelection.page == 1)
		{
			dialog.popupWindow.dismiss();
			dialog.popupWindow = null;
		}
		else
		{
			dialog.currentModelIndex = 0;
			dialog.currentTab = 0;
			dialog.currentBrand = "";
			dialog.setContentVisible(false);
			dialog.setBrandLayoutVisible(true);
			dialog.showPriorityList();
			dialog.deviceSelection.page = 1;
			dialog.titleText.setText("请选择厂商");
		}
	}
}

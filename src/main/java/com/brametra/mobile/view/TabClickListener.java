/*
 * Routes clicks on the three tab labels to selectTab by view id: the model tab maps to 1, the
 * remote-model tab to 2 and the test tab to 4, and clicks on other views are ignored.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.cy_life.mobile.R;

class TabClickListener implements View.OnClickListener
{
	final BrandModelDialog dialog;

	TabClickListener(BrandModelDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.model_txt)
		{
			dialog.selectTab(1);
		}
		else if (view.getId() == R.id.rc_model_txt)
		{
			dialog.selectTab(2);
		}
		else if (view.getId() == R.id.txt_test)
		{
			dialog.selectTab(4);
		}
	}
}

/*
 * Each click finishes the info screen this listener was built for.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

/**
 * 返回按钮指示器
 */
class InfoFinishClickListener implements View.OnClickListener
{
	final DumbDevInfoActivity activity;
	
	InfoFinishClickListener(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	@Override
    public void onClick(View v)
	{
		activity.finish();
	}
}

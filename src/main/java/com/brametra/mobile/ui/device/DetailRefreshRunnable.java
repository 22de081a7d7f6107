/*
 * Posted task that sets the detail screen's progress view to GONE, the reverse of
 * DetailHideRunnable.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class DetailRefreshRunnable implements Runnable
{
	final DumbDevDetailActivity activity;
	DetailRefreshRunnable(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	
	@Override public void run()
	{
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
	}
}

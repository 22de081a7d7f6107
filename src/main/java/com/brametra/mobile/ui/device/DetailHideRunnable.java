/*
 * Posted task that sets the detail screen's progress view to VISIBLE; DetailRefreshRunnable sets
 * it back to GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class DetailHideRunnable implements Runnable
{
	final DumbDevDetailActivity activity;
	
	DetailHideRunnable(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	
	@Override public void run()
	{
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
	}
}

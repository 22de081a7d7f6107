/*
 * Posted task that sets the info screen's c_3 to VISIBLE; InfoShowRunnable sets it back to GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class InfoHideRunnable implements Runnable
{
	final DumbDevInfoActivity activity;

	InfoHideRunnable(DumbDevInfoActivity a)
	{
		activity = a;
	}

	@Override public void run()
	{
		ViewUtil.setVisibilityIfChanged(activity.c_3, View.VISIBLE);
	}
}

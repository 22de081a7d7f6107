/*
 * Posted task that sets the info screen's c_3 to GONE, the reverse of InfoHideRunnable.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/**
 * 设置进度条显示状态
 */
class InfoShowRunnable implements Runnable
{
	
	final DumbDevInfoActivity activity;

	InfoShowRunnable(DumbDevInfoActivity a)
	{
		activity = a;
	}

	@Override public void run()
	{
		ViewUtil.setVisibilityIfChanged(activity.c_3, View.GONE);
	}
}

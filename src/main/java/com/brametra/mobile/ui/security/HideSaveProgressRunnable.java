/*
 * Sets the camera edit screen's progress view to visibility 8, which is View.GONE, ending the save
 * progress display.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.util.ViewUtil;

class HideSaveProgressRunnable implements Runnable {

	final LejiaCameraEditActivity activity;

	HideSaveProgressRunnable(LejiaCameraEditActivity paramLejiaCameraEditActivity)
	{
		this.activity = paramLejiaCameraEditActivity;
	}

	@Override
	public void run()
	{
		ViewUtil.setVisibilityIfChanged(this.activity.progressView, 8);
	}
}

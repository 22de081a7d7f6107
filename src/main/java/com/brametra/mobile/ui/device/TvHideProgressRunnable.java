/*
 * Runnable that sets the TV control activity's progress view to GONE through ViewUtil;
 * TvShowProgressRunnable does the reverse.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class TvHideProgressRunnable implements Runnable{
	final InfraredTVControlActivity activity;
	TvHideProgressRunnable(InfraredTVControlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
	}
}

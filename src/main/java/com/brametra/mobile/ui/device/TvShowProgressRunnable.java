/*
 * Runnable that sets the TV control activity's progress view to VISIBLE through ViewUtil;
 * TvHideProgressRunnable does the reverse.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class TvShowProgressRunnable implements Runnable{
	final InfraredTVControlActivity activity;
	TvShowProgressRunnable(InfraredTVControlActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
	}
}

/*
 * When run, hides the history activity's progress layout; it is meant to be posted to a handler.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable2 implements Runnable {
	final SecurityDevHistoryActivity activity;
	
	HideProgressRunnable2(SecurityDevHistoryActivity activity){
		this.activity = activity;
	}
	
	public void run(){
		ViewUtil.setVisibilityIfChanged(activity.progressLayout, View.GONE);
	}
}

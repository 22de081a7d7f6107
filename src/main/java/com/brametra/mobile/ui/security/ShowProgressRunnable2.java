/*
 * Makes the history activity's progress layout visible when run; it is the counterpart of
 * HideProgressRunnable2.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/** 执行异步任务的等待框显示动作 */
class ShowProgressRunnable2 implements Runnable {
	final SecurityDevHistoryActivity activity;
	
	ShowProgressRunnable2(SecurityDevHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ViewUtil.setVisibilityIfChanged(activity.progressLayout, View.VISIBLE);
	}
}

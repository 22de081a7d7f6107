/*
 * Stops the history activity's alarm background animation and hides its clear button;
 * DevHistoryListener posts it on a refresh event.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/** 恢复安静状态时要执行的代码 */
class HistoryCloseRunnable implements Runnable {
	final DevHistoryListener owner;

	HistoryCloseRunnable(DevHistoryListener owner) {
		this.owner = owner;
	}
	
	public void run(){
		owner.activity.activeBg.setRunning(false);
		ViewUtil.setVisibilityIfChanged(owner.activity.clearButton, View.GONE);
	}
}

/*
 * Stops the alarm background animation and hides the clear button; DevHistoryListener posts it
 * when a message names the shown device.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HistoryResetRunnable implements Runnable {
	final DevHistoryListener owner;

	HistoryResetRunnable(DevHistoryListener owner) {
		this.owner = owner;
	}
	
	public void run(){
		owner.activity.activeBg.setRunning(false);
		ViewUtil.setVisibilityIfChanged(owner.activity.clearButton, View.GONE);
	}
}

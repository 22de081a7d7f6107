/*
 * Starts the alarm background animation and shows the clear button; DevHistoryListener posts it
 * when an alarm arrives for the shown device.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

/** 发生报警时要执行的代码 */
class HistoryOpenRunnable implements Runnable {
	final DevHistoryListener owner;
	
	HistoryOpenRunnable(DevHistoryListener owner){
		this.owner = owner;
	}
	
	public void run(){
		owner.activity.activeBg.setRunning(true);
		ViewUtil.setVisibilityIfChanged(owner.activity.clearButton, View.VISIBLE);
	}
}

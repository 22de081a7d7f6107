/*
 * Turns each TVMgr callback into a UI task posted to the main looper. onStateChange becomes
 * QueryFailedTask with the state string, addSource becomes InfoChangedTask, and onOffline becomes
 * PlayEndedTask. onLogout does nothing.
 */
package com.brametra.mobile.view;

import android.os.Handler;
import android.os.Looper;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class TVPlayCallback implements TVStateListener {
	final TVControlPopup controller;

	TVPlayCallback(TVControlPopup controller) {
		this.controller = controller;
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onStateChange(String state) {
		// Posting keeps every view change on the main thread, whichever thread delivers the
		// callback.
		new Handler(Looper.getMainLooper()).post(new QueryFailedTask(this, state));
	}

	@Override
	public void addSource(BizResult message) {
		new Handler(Looper.getMainLooper()).post(new InfoChangedTask(this));
	};

	@Override
	public void onOffline() {
		new Handler(Looper.getMainLooper()).post(new PlayEndedTask(this));
	}
}

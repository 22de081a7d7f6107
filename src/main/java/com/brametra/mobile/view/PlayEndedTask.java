/*
 * Posted to the main thread when TVMgr reports going offline. It unlocks the controls, hides the
 * progress overlay and redraws the panel from current status.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class PlayEndedTask implements Runnable{
	private final TVPlayCallback owner;
	
	PlayEndedTask(TVPlayCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.controller.enableControls();
		ViewUtil.setVisibilityIfChanged(owner.controller.progressLayout, View.GONE);
		owner.controller.refreshState();
	}

}

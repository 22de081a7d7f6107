/*
 * Runs on the main thread after new playback info arrives. It re-enables the popup's controls,
 * hides the progress overlay, then redraws the panel from the current play status.
 */
package com.brametra.mobile.view;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class InfoChangedTask implements Runnable{

	private final TVPlayCallback owner;
	
	InfoChangedTask(TVPlayCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.controller.enableControls();
		ViewUtil.setVisibilityIfChanged(owner.controller.progressLayout, View.GONE);
		owner.controller.refreshState();
	}

}

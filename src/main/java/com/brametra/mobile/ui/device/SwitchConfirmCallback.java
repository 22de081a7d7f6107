/*
 * Runs after the confirmed switch action and starts a 5000 ms countdown keyed by the device's
 * dev_id.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.service.CountdownManager;
import com.brametra.sdk.callback.Callback;

class SwitchConfirmCallback implements Callback {
	final SwitchClickListener parent;
	
	SwitchConfirmCallback(SwitchClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onDone() {
		CountdownManager.startCountdown(parent.dev.dev_id, 5000L);
	}
	
}

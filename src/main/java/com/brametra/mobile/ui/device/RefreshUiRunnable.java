/*
 * Calls the activity's refreshStatus when run; ControlResultCallback posts it after each control
 * result it handles.
 */
package com.brametra.mobile.ui.device;

class RefreshUiRunnable implements Runnable {
	final ControlResultCallback parent;

	RefreshUiRunnable(ControlResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.refreshStatus();
	}
}

/*
 * Shows a mode delete result on the handler's thread. The mode list is reloaded only on success;
 * loading is hidden and the message is shown in a toast either way.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ResultToastRunnable implements Runnable {
	final LEDModeListCallback listener;
	final boolean success;
	final String errMsg;

	ResultToastRunnable(LEDModeListCallback listener, boolean success, String errMsg) {
		this.listener = listener;
		this.success = success;
		this.errMsg = errMsg;
	}

	@Override
	public void run() {
		if (success) {
			listener.activity.loadModeList();
		}

		listener.activity.hideLoading();
		Toast.makeText(listener.activity.context, errMsg, Toast.LENGTH_SHORT)
				.show();
	}
}

/*
 * After a successful mode push, reloads the activity's mode list, hides the loading indicator and
 * shows a toast with the added mode's name.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class AddLEDModeSuccessRunnable implements Runnable {
	final AddLEDModeThread thread;

	AddLEDModeSuccessRunnable(AddLEDModeThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.loadModeList();
		thread.activity.hideLoading();

		final String errMsg = "添加模式[" + thread.mode.name + "]成功";
		Toast.makeText(thread.activity.context, errMsg, Toast.LENGTH_SHORT)
				.show();
	}
}

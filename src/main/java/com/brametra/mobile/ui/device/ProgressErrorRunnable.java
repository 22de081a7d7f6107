/*
 * Shows errMsg as a toast; PlaybackProgressCallback posts it to the UI thread after a seek fails.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class ProgressErrorRunnable implements Runnable {
	private final String errMsg;
	private final PlaybackProgressCallback parent;

	ProgressErrorRunnable(PlaybackProgressCallback outterThis, String errMsg) {
		this.parent = outterThis;
		this.errMsg = errMsg;
    }

	@Override
    public void run(){
		ToastUtil.show(this.errMsg);
	}
}

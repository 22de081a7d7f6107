/*
 * Shows a fixed success toast; PlaybackProgressCallback posts it to the UI thread when a seek
 * reports onStart.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.util.ToastUtil;

class ProgressSuccessRunnable implements Runnable {
	private final PlaybackProgressCallback parent;

	ProgressSuccessRunnable(PlaybackProgressCallback outterThis) {
		this.parent = outterThis;
    }

	@Override
    public void run(){
		ToastUtil.show("操作成功");
	}
}

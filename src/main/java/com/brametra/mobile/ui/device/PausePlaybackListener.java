/*
 * Turns pause-request callbacks into UI work posted on the owner's handler. onFinish posts a
 * loading show, while onStart and onError post runnables that hide it, with a fixed toast or the
 * error message.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

/**
 * 
 * 暂停播放监听器
 * 
 */
class PausePlaybackListener implements ResultListener {
	final DeviceCenterAdapter owner;
	
	PausePlaybackListener(DeviceCenterAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onError(int errorCode, final String message) {
		this.owner.handler.post(new PausePlaybackErrorRunnable(this, message));
	}
	
	@Override
	public void onFinish() {
		this.owner.handler.post(new ShowLoadingAfterPauseRunnable(this));
	}
	
	@Override
	public void onStart() {
		this.owner.handler.post(new PausePlaybackToastRunnable(this));
	}
}

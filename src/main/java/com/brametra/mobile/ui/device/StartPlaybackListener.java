/*
 * Turns start-playback callbacks into UI work posted on the owner's handler, since they may arrive
 * off the UI thread. onFinish posts a loading show, while onStart and onError post runnables that
 * hide it.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

/**
 * 
 * 开始播放监听器
 * 
 */
class StartPlaybackListener implements ResultListener {
	final DeviceCenterAdapter owner;
	
	StartPlaybackListener(DeviceCenterAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onError(int errorCode, final String message) {
		//在UI线程显示错误
		this.owner.handler.post(new PlayErrorRunnable(this, message));
	}

	@Override
	public void onFinish() {
		this.owner.handler.post(new ShowLoadingAfterPlayRunnable(this));
	}

	@Override
	public void onStart() {
		this.owner.handler.post(new StartPlaybackToastRunnable(this));
	}

}

package com.brametra.mobile.ui.device;

import com.brametra.sdk.callback.ResultListener;

/**
 * 
 * 继续播放监听器
 * 
 */
class ContinuePlaybackListener implements ResultListener {
	
	/**
	 * Each callback posts its UI work to the owner's handler instead of touching views directly.
	 */
	final DeviceCenterAdapter owner;
	
	ContinuePlaybackListener(DeviceCenterAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		this.owner.handler.post(new ContinuePlaybackToastRunnable(this));
	}
	
	@Override
	public void onError(int errorCode, final String message) {
		this.owner.handler.post(new ContinuePlaybackErrorRunnable(this, message));
	}
	
	@Override
	public void onFinish() {
		// onFinish comes before the request (the music3 order) and shows loading; onStart and onError hide it.
		this.owner.handler.post(new ShowLoadingAfterResumeRunnable(this));
	}
}

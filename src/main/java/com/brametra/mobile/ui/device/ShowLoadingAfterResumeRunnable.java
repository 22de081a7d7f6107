package com.brametra.mobile.ui.device;

/**
 * Shows loading while a continue request runs: the listener's onFinish comes before the request.
 */
class ShowLoadingAfterResumeRunnable implements Runnable {

	final ContinuePlaybackListener listener;
	ShowLoadingAfterResumeRunnable(ContinuePlaybackListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.showLoading();
	}
}

package com.brametra.mobile.ui.device;

/**
 * Shows loading again after a continue request finishes.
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

/*
 * Posted by PausePlaybackListener.onFinish to show the shared loading indicator.
 */
package com.brametra.mobile.ui.device;

class ShowLoadingAfterPauseRunnable implements Runnable {
	final PausePlaybackListener listener;
	ShowLoadingAfterPauseRunnable(PausePlaybackListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.showLoading();
	}
}

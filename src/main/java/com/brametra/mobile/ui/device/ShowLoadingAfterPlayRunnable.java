/*
 * Posted by StartPlaybackListener.onFinish to show the shared loading indicator.
 */
package com.brametra.mobile.ui.device;

class ShowLoadingAfterPlayRunnable implements Runnable {
	final StartPlaybackListener listener;
	ShowLoadingAfterPlayRunnable(StartPlaybackListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.showLoading();
	}
}

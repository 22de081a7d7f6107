/*
 * Main-thread step for VideoDataCallback.onLoadStarted: shows the filter dialog's progress
 * indicator.
 */
package com.brametra.mobile.ui.newmain.channel;

class ShowLoadingRunnable implements Runnable {
	final VideoDataCallback callback;
	
	ShowLoadingRunnable(VideoDataCallback cb){
		this.callback = cb;
	}
	
	@Override
	public void run() {
		callback.fragment.filterPanel.showProgress(true);
	}
}

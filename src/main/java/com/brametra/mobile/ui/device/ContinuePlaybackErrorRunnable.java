/*
 * Runs on DeviceCenterAdapter's handler when a continue-playback request fails: it toasts the
 * error message from ContinuePlaybackListener.onError and hides the shared loading indicator.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ContinuePlaybackErrorRunnable implements Runnable {
	final ContinuePlaybackListener listener;
	final String message;
	ContinuePlaybackErrorRunnable(ContinuePlaybackListener listener, String message){
		this.listener = listener;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.owner.context, message, Toast.LENGTH_SHORT).show();
		DeviceCenterFragment.hideLoading();
	}
}

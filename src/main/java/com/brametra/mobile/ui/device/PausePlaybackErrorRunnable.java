/*
 * Posted by PausePlaybackListener.onError: toasts the failure message and hides the loading
 * indicator on the owner's handler thread.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PausePlaybackErrorRunnable implements Runnable {
	final PausePlaybackListener listener;
	final String message;
	PausePlaybackErrorRunnable(PausePlaybackListener listener, String message){
		this.listener = listener;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.listener.owner.context, message, Toast.LENGTH_SHORT).show();
		DeviceCenterFragment.hideLoading();
	}
}

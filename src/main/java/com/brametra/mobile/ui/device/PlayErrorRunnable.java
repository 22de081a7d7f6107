/*
 * Posted by StartPlaybackListener.onError: hides the loading indicator and then toasts the error
 * message on the owner's handler thread.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PlayErrorRunnable implements Runnable {
	final StartPlaybackListener listener;
	final String message;
	PlayErrorRunnable(StartPlaybackListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}
	
	@Override
	public void run() {
		DeviceCenterFragment.hideLoading();
		Toast.makeText(listener.owner.context, message, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Posted by StartPlaybackListener.onStart: shows a fixed short toast and hides the loading
 * indicator.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class StartPlaybackToastRunnable implements Runnable {
	final StartPlaybackListener listener;
	StartPlaybackToastRunnable(StartPlaybackListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		Toast.makeText(listener.owner.context, "开始播放", Toast.LENGTH_SHORT).show();
		DeviceCenterFragment.hideLoading();
	}
}

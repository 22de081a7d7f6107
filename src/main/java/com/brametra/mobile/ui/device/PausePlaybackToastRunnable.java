/*
 * Posted by PausePlaybackListener.onStart: shows a fixed short toast and hides the loading
 * indicator.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class PausePlaybackToastRunnable implements Runnable{
	final PausePlaybackListener listener;
	PausePlaybackToastRunnable(PausePlaybackListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.listener.owner.context, "暂停播放", Toast.LENGTH_SHORT).show();
		DeviceCenterFragment.hideLoading();
	}
}

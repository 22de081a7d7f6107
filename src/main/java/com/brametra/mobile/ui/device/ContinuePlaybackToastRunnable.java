/*
 * Posted by ContinuePlaybackListener.onStart: shows a short fixed toast and hides the loading
 * indicator that onFinish had shown earlier.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ContinuePlaybackToastRunnable implements Runnable {
	final ContinuePlaybackListener listener;
	ContinuePlaybackToastRunnable(ContinuePlaybackListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.listener.owner.context, "继续播放", Toast.LENGTH_SHORT).show();
		DeviceCenterFragment.hideLoading();
	}
}

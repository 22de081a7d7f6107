/*
 * Main-thread step for VideoDataCallback.onListLoaded: passes the loaded list to the fragment's
 * current filter dialog, then hides its progress indicator.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;

class SetVideoListRunnable implements Runnable {
	final VideoDataCallback callback;
	final List videos;
	
	SetVideoListRunnable(VideoDataCallback cb, List v){
		this.callback = cb;
		this.videos = v;
	}

	@Override
	public void run() {
		callback.fragment.filterPanel.onDataLoaded(callback.fragment.categoryId, videos);
		callback.fragment.filterPanel.showProgress(false);
	}
}

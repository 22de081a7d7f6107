/*
 * Feeds filter-label loading into the filter dialog. onLoadStarted posts ShowLoadingRunnable and
 * onListLoaded posts SetVideoListRunnable with the list, both on the main handler; onDataLoaded
 * and onLoadFailed do nothing.
 */
package com.brametra.mobile.ui.newmain.channel;

import java.util.List;
import java.util.Map;

class VideoDataCallback implements ChannelLoadObserver {
	final VideoCategoryFragment fragment;
	
	VideoDataCallback(VideoCategoryFragment holder){
		this.fragment = holder;
	}

	@Override
	public void onDataLoaded(Object o) {
	}

	@Override
	public void onListLoaded(List<Map<String, Object>> list) {
		VideoCategoryFragment.sMainHandler.post(new SetVideoListRunnable(this, list));
	}

	@Override
	public void onLoadFailed(int errcode, String msg) {
	}

	@Override
	public void onLoadStarted() {
		VideoCategoryFragment.sMainHandler.post(new ShowLoadingRunnable(this));
	}
}

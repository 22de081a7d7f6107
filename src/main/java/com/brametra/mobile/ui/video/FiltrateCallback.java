/*
 * Relays channel-load events to FiltrateVideoActivity: a start posts a loading indicator through
 * mainHandler, failure and data go to the activity's post methods, and list loads are ignored.
 */
package com.brametra.mobile.ui.video;

import java.util.List;
import java.util.Map;

import com.brametra.mobile.ui.newmain.channel.ChannelLoadObserver;

class FiltrateCallback implements ChannelLoadObserver {
	FiltrateCallback(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	final FiltrateVideoActivity activity;

	@Override
	public void onLoadStarted() {
		FiltrateVideoActivity.mainHandler.post(new ShowLoadingRunnable(this));
	}

	@Override
	public void onLoadFailed(int err_code, String err_msg) {
		// Only the code is passed on; err_msg is dropped.
		activity.postProgress(err_code);
	}

	@Override
	public void onDataLoaded(Object obj) {
		activity.postResult(obj);
	}

	@Override
	public void onListLoaded(List<Map<String, Object>> filters) {

	}
}

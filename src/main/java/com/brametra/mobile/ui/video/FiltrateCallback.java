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
	public void onLoadStart() {
		// Shown through the main handler so the progress view is touched only on the UI thread.
		// Errors and results go through the activity's post methods.
		FiltrateVideoActivity.mainHandler.post(new ShowLoadingRunnable(this));
	}

	@Override
	public void onLoadError(int err_code, String err_msg) {
		activity.postProgress(err_code);
	}

	@Override
	public void onLoadResult(Object obj) {
		activity.postResult(obj);
	}

	@Override
	public void onFiltersLoaded(List<Map<String, Object>> filters) {

	}
}

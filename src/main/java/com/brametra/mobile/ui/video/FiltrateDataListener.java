/*
 * Refreshes the activity's video adapter after logout or going offline by posting a runnable to
 * mainHandler; state changes and added sources are ignored.
 */
package com.brametra.mobile.ui.video;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class FiltrateDataListener implements TVStateListener {
	final FiltrateVideoActivity activity;

	FiltrateDataListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChange(String stateName) {

	}

	@Override
	public void addSource(BizResult result) {

	}

	@Override
	public void onLogout() {
		// Posted so the adapter is updated on mainHandler's thread.
		FiltrateVideoActivity.mainHandler.post(new NotifyDataChangedRunnable(this));
	}

	@Override
	public void onOffline() {
		FiltrateVideoActivity.mainHandler.post(new NotifyDataChangedSecondRunnable(this));
	}

}

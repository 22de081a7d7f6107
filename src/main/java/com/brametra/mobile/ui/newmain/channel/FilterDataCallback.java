/*
 * Playback-state listener that ChannelFragment registers with TVMgr. On logout or going offline it
 * posts a runnable to the main handler that redraws every list item; state changes and added
 * sources are ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class FilterDataCallback implements TVStateListener{
	FilterDataCallback(ChannelFragment fragment) {
		this.fragment = fragment;
	}

	final ChannelFragment fragment;

	@Override
	public void onStateChange(String paramStatue) { }

	@Override
	public void onLogout() {
		ChannelFragment.mainHandler.post(new ShowLoadingRunnable2(this));
	}

	@Override
	public void addSource(BizResult paramBizResult){}

	@Override
	public void onOffline() {
		ChannelFragment.mainHandler.post(new RefreshListRunnable(this));
	}
}

/*
 * Registered with TVMgr while the fragment's view exists. Going offline or logging out posts a
 * runnable that redraws all rows; state changes and added sources are ignored.
 */
package com.brametra.mobile.ui.newmain.channel;

import com.brametra.mobile.ui.newmain.biz.BizResult;
import com.brametra.mobile.ui.newmain.biz.TVStateListener;

class TVMgrListener implements TVStateListener {
	final VideoCategoryFragment fragment;
	
	TVMgrListener(VideoCategoryFragment holder){
		this.fragment = holder;
	}
	
	@Override
	public void onStateChange(String state) {
	}

	@Override
	public void onOffline() {
		VideoCategoryFragment.sMainHandler.post(new NotifyAdapterLaterRunnable(this));
	}

	@Override
	public void onLogout() {
		VideoCategoryFragment.sMainHandler.post(new NotifyAdapterRunnable(this));
	}

	@Override
	public void addSource(BizResult result) {
		
	}
	
}

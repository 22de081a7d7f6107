/*
 * Posted by TVMgrListener.onOffline; redraws every row of the fragment's adapter on the main
 * thread.
 */
package com.brametra.mobile.ui.newmain.channel;

class NotifyAdapterLaterRunnable implements Runnable {
	final TVMgrListener listener;
	
	NotifyAdapterLaterRunnable(TVMgrListener l){
		this.listener = l;
	}
	
	@Override
	public void run() {
		listener.fragment.adapter.notifyDataSetChanged();
	}
}

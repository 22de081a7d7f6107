/*
 * Posted by TVMgrListener.onLogout; redraws every row of the fragment's adapter on the main
 * thread.
 */
package com.brametra.mobile.ui.newmain.channel;

class NotifyAdapterRunnable implements Runnable {
	final TVMgrListener listener;
	
	NotifyAdapterRunnable(TVMgrListener l){
		this.listener = l;
	}
	
	@Override
	public void run() {
		listener.fragment.adapter.notifyDataSetChanged();
	}
}

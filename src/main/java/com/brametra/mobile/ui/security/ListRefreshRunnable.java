/*
 * Redraws inductionAdapter and gasFogAdapter on each run, then re-posts the activity's
 * refreshRunnable for one minute later until the activity is marked destroyed.
 */
package com.brametra.mobile.ui.security;

/** 定时刷新的消息任务，以保证当前界面中触发时间从“n分钟前”及时变为“n+1分钟前”*/
class ListRefreshRunnable implements Runnable {
	final SecurityListActivity activity;
	
	ListRefreshRunnable(SecurityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.inductionAdapter.notifyDataSetChanged();
		activity.gasFogAdapter.notifyDataSetChanged();
		
		// 先移除再发送，可以无限循环，直到activity结束。
		activity.handler.removeCallbacks(activity.refreshRunnable);
		if(!activity.destroyed){
			// 60 * 1000 ms is one minute.
			activity.handler.postDelayed(activity.refreshRunnable, 60*1000);
		}
	}
	
}

/*
 * Listens for the refresh_home_member broadcast, which HomeManageBiz.syncUserInfoLocal sends, and
 * redraws HomeManageActivity's home view; any other action is ignored.
 */
package com.brametra.mobile.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受广播
 * 1.刷新界面广播refresh_home_member
 * 
 * */
class HomeManageRefreshReceiver extends BroadcastReceiver{

	final HomeManageActivity activity;
	
	HomeManageRefreshReceiver(HomeManageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("refresh_home_member")){
			activity.refreshHomeView();
		}

	}

	
}//end class

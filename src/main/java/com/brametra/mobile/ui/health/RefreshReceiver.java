/*
 * Reloads the activity's member list when a "refresh_home_member" broadcast arrives, and ignores
 * any other action.
 */
package com.brametra.mobile.ui.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

	final HealthRecordActivity activity;
	
	RefreshReceiver(HealthRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("refresh_home_member")) {
			activity.loadMembers();
		}
	}
	
}

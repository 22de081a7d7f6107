/*
 * Broadcast receiver that reloads UserMainActivity's member list when an intent with action
 * refresh_home_member arrives; any other action is ignored.
 */
package com.brametra.mobile.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

class HomeMemberChangeReceiver extends BroadcastReceiver{
	
	final UserMainActivity activity;
	
	HomeMemberChangeReceiver(UserMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();

		// The action is compared against a literal, so the sender must use exactly this string.
		if (action.equals("refresh_home_member")) {
			
			AppLogger.info("UserMainActivity",
					"onReceive() 收到家庭成员变动广播action=" + action);
			
			activity.onMemberListLoaded();
		}
	}
	

}

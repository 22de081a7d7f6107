/*
 * Bridges broadcasts to ConstantTempHumiControlActivity: every intent delivered to this receiver,
 * whatever its action or extras, triggers the activity's refresh().
 */
package com.brametra.mobile.ui.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityRefreshReceiver extends BroadcastReceiver {
	final ConstantTempHumiControlActivity activity;
	
	ActivityRefreshReceiver(ConstantTempHumiControlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refresh();
	}
}

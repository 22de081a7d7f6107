/*
 * Redraws the favorites list on any broadcast it receives, but only once the activity has data and
 * an adapter; the intent's content is not read.
 */
package com.brametra.mobile.likechl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyFavVideoReceiver extends BroadcastReceiver {

	final MyFavVideoActivity activity;

	MyFavVideoReceiver(MyFavVideoActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (activity.hasData && activity.adapter != null) {
			activity.adapter.refresh();
		}
	}

}

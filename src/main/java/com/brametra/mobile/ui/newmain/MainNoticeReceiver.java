/*
 * Relays three notice broadcasts to the owning MainActivity: user info replenishment reloads the
 * user icon, and the start and finish of login data loading show and hide the refreshing
 * indicator.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import org.ixvarex.env.app.log.AppLogger;

class MainNoticeReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	MainNoticeReceiver(MainActivity activity)
	{
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		// A null or empty action is logged and ignored; any action not listed below falls through
		// and does nothing.
		if (TextUtils.isEmpty(action))
		{
			AppLogger.error("MainActivity"
				, "onReceiver() action is empty = " + action);
			return;
		}

		if (action.equals("com.brametra.notice.user_info_replenish"))
		{
			this.activity.reloadUserIcon();
			return;
		}

		if (action.equals("com.brametra.notice.start_loading_data_on_login"))
		{
			this.activity.showRefreshing();
			return;
		}

		if (action.equals("com.brametra.notice.finish_loading_data_on_login"))
		{
			this.activity.hideRefreshing();
			return;
		}
	}
}

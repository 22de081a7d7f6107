/*
 * Turns a msg_dispatch_action broadcast into a tip: TipManager shows tip 0 unless the activity's
 * current tab index is 3. Empty actions are logged, and other actions are ignored.
 */
package com.brametra.mobile.ui.newmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import org.ixvarex.env.app.log.AppLogger;

class MsgDispatchReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	MsgDispatchReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		if (TextUtils.isEmpty(action))
		{
			AppLogger.error("MainActivity"
				, "onReceiver() action is empty = " + action);
			return;
		}

		if (action.equals("msg_dispatch_action"))
		{
			if (this.activity.currentTabIndex == 3)
			{
				return;
			}
			else
			{
				TipManager.getInstance().showTip(0);
			}
		}
	}
}

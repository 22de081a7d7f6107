/*
 * Toasts the message of the screen's bizRet as it stands when the task runs, not when it was
 * posted.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class DetailErrorToastRunnable implements Runnable
{
	final DetailControlCallback control;

	DetailErrorToastRunnable(DetailControlCallback c)
	{
		control = c;
	}

	@Override public void run()
	{
		Toast.makeText(control.activity.context, control.activity.bizRet.m_biz_msg, Toast.LENGTH_SHORT).show();
	}
}

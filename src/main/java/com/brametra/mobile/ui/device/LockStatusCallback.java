/*
 * Countdown listener for the lock. Each tick is posted to the info screen's handler q as a
 * LockStatusRunnable, which changes icon and text on that thread.
 */
package com.brametra.mobile.ui.device;

import android.widget.ImageView;
import android.widget.TextView;

import com.brametra.mobile.service.CountdownListener;

/**
 * 锁定状态回调
 */
class LockStatusCallback implements CountdownListener
{
	final DumbDevInfoActivity activity;
	
	/**
	 * icon and text are the two views the runnable updates.
	 */
	final ImageView           icon;
	
	final TextView            text;
	
	LockStatusCallback(DumbDevInfoActivity a, ImageView i, TextView t)
	{
		activity = a;
		icon = i;
		text = t;
	}
	
	@Override public void onTick(long millisUntilFinished)
	{
		activity.q.post(new LockStatusRunnable(this, millisUntilFinished));
	}
}

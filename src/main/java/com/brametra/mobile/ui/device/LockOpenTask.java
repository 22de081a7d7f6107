/*
 * Callback for a successful lock opening: it starts a 5000 ms countdown for the device id.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.service.CountdownManager;
import com.brametra.sdk.callback.Callback;

class LockOpenTask implements Callback
{
	
	final LockClickListener owner;
	
	LockOpenTask(LockClickListener o)
	{
		owner = o;
	}
	
	@Override public void onDone()
	{
		// 开锁后倒计时
		CountdownManager.startCountdown(owner.activity.b.dev_id, 5000L);
	}
}

package com.brametra.mobile.ui.device;

import com.brametra.mobile.service.LockCountdown;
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
		LockCountdown.startCountdown(owner.activity.dev.dev_id, 5000L);
	}
}

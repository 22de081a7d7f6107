/*
 * On any broadcast, wakes the dispatcher waiting on dispatchLock, but only if the engine can run.
 * The dispatcher checks canRun again itself before it continues.
 */
package com.brametra.threadtaskpool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WakeupReceiver extends BroadcastReceiver {

	final TaskEngine pool;

	WakeupReceiver(TaskEngine pool)
	{
		this.pool = pool;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if (this.pool.canRun()) {
			synchronized (this.pool.dispatchLock) {
				this.pool.dispatchLock.notifyAll();
			}
		}
	}
}

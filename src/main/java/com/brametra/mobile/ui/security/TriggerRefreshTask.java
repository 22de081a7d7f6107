/*
 * Does the same as AlarmRefreshTask, but SecurityMgr posts it after a trigger command instead.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.ui.newmain.TipManager;

final class TriggerRefreshTask implements Runnable {
	
	public TriggerRefreshTask() {
	}
	
	@Override
	public void run() {
		TipManager.getInstance().showTip(3);
	}
}

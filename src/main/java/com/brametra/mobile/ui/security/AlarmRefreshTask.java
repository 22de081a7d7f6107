/*
 * Runnable that calls TipManager's showTip with 3; SecurityMgr posts it to the main looper after
 * an alarm.
 */
package com.brametra.mobile.ui.security;

import com.brametra.mobile.ui.newmain.TipManager;

final class AlarmRefreshTask implements Runnable {
	
	public AlarmRefreshTask() {
	}
	
	@Override
	public void run() {
		TipManager.getInstance().showTip(3);
	}
}

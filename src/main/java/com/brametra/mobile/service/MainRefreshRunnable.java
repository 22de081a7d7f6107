package com.brametra.mobile.service;

import com.brametra.mobile.ui.newmain.TipManager;

/**
 * Posted to the main looper so TipManager is called on the UI thread.
 */
class MainRefreshRunnable implements Runnable {

	final LoadMissingMsgTask owner;

	MainRefreshRunnable(LoadMissingMsgTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 有提示 点亮
		TipManager.getInstance().showTip(2);
	}

}

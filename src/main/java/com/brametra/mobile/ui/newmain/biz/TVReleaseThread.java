/*
 * Background thread that lowers its own priority and then calls TVMgr.queryPlayingStatus once.
 */
package com.brametra.mobile.ui.newmain.biz;

import com.brametra.sdk.util.ThreadUtil;

/**
 * 查询终端播放状态的线程<br>
 *
 */
final class TVReleaseThread extends Thread {

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		TVMgr.queryPlayingStatus();
	}
}

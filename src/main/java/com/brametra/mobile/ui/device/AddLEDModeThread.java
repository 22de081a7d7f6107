/*
 * Pushes one new LED mode for the activity's device off the UI thread. It then posts either a
 * failure runnable or a success runnable to the activity's handler, so every UI change runs on the
 * handler's thread rather than on this one.
 */
package com.brametra.mobile.ui.device;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.model.user.UserInfo;
import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.model.common.BizRet;
import com.brametra.sdk.model.dumb_dev.LEDMode;
import com.brametra.sdk.util.ThreadUtil;

/**
 * 添加灯光模式线程 
 */
class AddLEDModeThread extends Thread {
	final WhiteLEDControlActivity activity;
	final LEDMode mode;

	AddLEDModeThread(WhiteLEDControlActivity activity, LEDMode mode) {
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		UserInfo session = UserSession.getCurrent();

		final BizRet ret = LedModeCache.pushMode(session, activity.device.dev_id, mode);

		// Only the failure runnable receives the BizRet, because its toast shows the business
		// code.
		if (!ret.is_ok()) {
			activity.handler.post(new AddLEDModeFailRunnable(this, ret));
		} else {
			activity.handler.post(new AddLEDModeSuccessRunnable(this));
		}
	}

}

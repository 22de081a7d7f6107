package com.brametra.mobile.service;

import android.content.Context;
import android.os.Looper;

import com.brametra.mobile.biz.AppVersionBiz;
import com.brametra.sdk.util.ThreadUtil;

import org.ixvarex.env.app.log.AppLogger;

import java.util.TimerTask;

class VersionCheckTimerTask extends TimerTask {
	final VersionCheckTask owner;
	Context context;
	public VersionCheckTimerTask(VersionCheckTask update, Context context) {
		owner = update;
		this.context = context;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		// UpdateHandler receives the version check result on the main thread, where the update
		// dialog can be shown and answered; this thread returns, so the Timer runs the next check.
		Looper loop = Looper.getMainLooper();

		UpdateHandler handler = new UpdateHandler(this, loop);
		AppVersionBiz.checkAppVersion(handler);

		AppLogger.debug("UpdateTask", "run() ---> 执行定时版本检查……");
	}
}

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
		// A Looper on the timer thread lets UpdateHandler receive the version check result on this
		// thread.
		Looper.prepare();
		Looper loop = Looper.myLooper();

		UpdateHandler handler = new UpdateHandler(this, loop);
		AppVersionBiz.checkAppVersion(handler);

		// Blocks until the looper quits; meanwhile this Timer runs no other task, and the log
		// below waits too.
		Looper.loop();
		AppLogger.debug("UpdateTask", "run() ---> 执行定时版本检查……");
	}
}

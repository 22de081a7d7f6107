/*
 * Runs a VersionCheckTimerTask repeatedly on its own Timer; start replaces any running timer, and
 * stop cancels it.
 */
package com.brametra.mobile.service;

import android.content.Context;

import org.ixvarex.env.app.log.AppLogger;

import java.util.Timer;

public class VersionCheckTask {

	private Timer timer = null;
	/**
	 * This is 1200 minutes, that is 72,000,000 ms or 20 hours, and the first check also waits one
	 * full interval.
	 */
	private final int interval = 1200 * 60 * 1000;
	private Context context;
	
	public VersionCheckTask(Context ctx) {
		context = ctx;
	}

	public void start() {
		stop();
		VersionCheckTimerTask task = new VersionCheckTimerTask(this, context);
		timer = new Timer();
		timer.schedule(task, interval, interval);
		AppLogger.debug("UpdateTask", "start() ---> 启动定时版本检查任务，任务时间间隔为="
				+ (interval / (1000 * 60)) + "分钟.");
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		AppLogger.debug("UpdateTask", "start() ---> 停止定时版本检查任务.");
	}

}

/*
 * Schedules a repeating sync of start-up pictures for one directory on a java.util.Timer.
 */
package com.brametra.mobile.service;

import java.util.Timer;

import org.ixvarex.env.app.log.AppLogger;

/**
 * Class name: LoginPicTimer <br>
 * Description: 定时更新启动图片的定时器 <br>
 *
 */
public class LoginPicTimer {

	/** 日志TAG */
	private final String tag = "SyncLoginPicTask";

	/**
	 * 12 h = 43,200,000 ms, which fits in an int.
	 */
	private final int refreshIntervalMs = 12 * 60 * 60 * 1000;

	private final int initialDelayMs = 60 * 1000;

	private Timer timer;

	/**
	 * Each call makes a new Timer; the task first runs after one minute, then every twelve hours.
	 */
	public void startTask(final String picDir) {
		timer = new Timer();
		final PicSyncTask task = new PicSyncTask(this, picDir, tag);
		timer.schedule(task, initialDelayMs, refreshIntervalMs);
		AppLogger.debug(tag, "exec() 启动定时下载启动图片任务 ");
	}

}

package com.brametra.mobile.service;

import android.content.Context;

import com.brametra.sdk.model.common.BizRet;
import org.ixvarex.env.app.log.AppLogger;

import java.util.Timer;

/**
 * 定时查询遗漏消息（拉PUSH）调度
 */
public class LoadMissingMsgScheduler {

	// 定时查询遗漏消息任务
	private Timer timer;
	// 间隔，单位：秒
	private int intervalSeconds = 300;
	// 首次延时，单位：秒
	private final int initialDelay = 300;

	// 上下文
	private Context context;

	// 任务标识
	private final String tag = "LoadMissingMsgTask";

	// //////////////////////////////////////////////////
	public LoadMissingMsgScheduler(Context context) {
		this.context = context;
	}

	/**
	 * 开启定时任务
	 */
	public void start() {
		// 每隔 intervalSeconds 秒查询未读PUSH消息
		long delay_ms = initialDelay * 1000L;
		// This is int math before widening: 300 * 1000 gives 300000 ms, well inside int range.
		long period_ms = this.intervalSeconds * 1000;

		// Each call replaces the timer field, so stop() cancels only the most recent Timer.
		timer = new Timer();
		timer.schedule(new LoadMissingMsgTask(context, tag), delay_ms, period_ms);
	}

	/**
	 * 手动运行一次，获取离线信息
	 * @return
	 */
	public BizRet loadOnce() {
		// Runs on the caller's thread with a fresh task and bypasses the login check in run().
		BizRet ret = new LoadMissingMsgTask(context, tag).loadMissingMsg();
		return ret;
	}

	/**
	 * 取消定时任务
	 */
	public void stop() {
		if (this.timer != null) {
			// Cancel lets a task that is already running finish but schedules no further runs.
			this.timer.cancel();
			AppLogger.debug("MsgTask", "cancel() 取消定时查询遗漏消息任务！");
		}
	}
}

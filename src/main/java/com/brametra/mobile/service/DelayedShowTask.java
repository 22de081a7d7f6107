package com.brametra.mobile.service;

import android.content.Context;

import com.brametra.sdk.util.ThreadUtil;

import java.util.TimerTask;

/**
 * 定时撤消PUSH消息任务
 *
 */
final class DelayedShowTask extends TimerTask {
	final Context context;
	final int id;

	DelayedShowTask(final Context context, final int id) {
		this.context = context;
		this.id = id;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();

		// The id must match the one the notification was sent with, or nothing is cancelled.
		AppNotification.cancelNotification(this.context, this.id);
	}
}

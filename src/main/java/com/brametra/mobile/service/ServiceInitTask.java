/*
 * Timer task that clears the app's notifications: when run, it cancels the main notifications and
 * then the message notification for the given context.
 */
package com.brametra.mobile.service;

import android.content.Context;

import com.brametra.sdk.util.ThreadUtil;

import java.util.TimerTask;

final class ServiceInitTask extends TimerTask { 

	final Context context;

	ServiceInitTask(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		AppNotification.cancelMainNotifications(context);
		AppNotification.cancelMessageNotification(context);
	}

}

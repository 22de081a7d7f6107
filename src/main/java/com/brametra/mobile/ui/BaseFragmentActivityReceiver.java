/*
 * Broadcast receiver that forwards actions to the hooks of one BaseFragmentActivity. onReceive
 * logs the action, matches it in an if-else chain, and passes either a string extra or a fixed
 * true/false to the matching hook; unmatched actions are dropped.
 */
package com.brametra.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

/**
 * FragmentActivity的消息接收器
 *
 */
public class BaseFragmentActivityReceiver extends BroadcastReceiver {
	/**
	 * FragmentActivity对象
	 */
	final BaseFragmentActivity activity;

	/**
	 * 构造器
	 *
	 * @param aFragmentActivity
	 */
	public BaseFragmentActivityReceiver(BaseFragmentActivity aFragmentActivity) {
		activity = aFragmentActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String remoteAction = intent.getAction();
		AppLogger.debug("BaseFragmentActivity", "action = " + remoteAction);

		if (remoteAction.equals("com.brametra.status.change")) {
			// Unlike the other receivers, the status change reads the "scene_id" extra rather than
			// "json_str"; a missing extra arrives as null.
			String sceneType = intent.getStringExtra("scene_id");
			activity.onStatusChange(sceneType);
		} else if (remoteAction.equals("com.brametra.data.change")) {
			String json_str = intent.getStringExtra("json_str");
			activity.onDataChange(json_str);
		} else if (remoteAction.equals("com.brametra.data.refresh")) {
			String data_type = intent.getStringExtra("data_type");
			activity.onDataRefresh(data_type);
		} else if (remoteAction.equals("com.brametra.notice.user_online")) {
			// Online and offline actions share one hook and differ only in the flag passed.
			activity.onUserOnlineChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.user_offline")) {
			activity.onUserOnlineChanged(false);
		} else if (remoteAction.equals("com.brametra.notice.box_online")) {
			activity.onBoxOnlineChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.box_offline")) {
			activity.onBoxOnlineChanged(false);
		}
	}
}

/*
 * Broadcast receiver that turns app-wide broadcast actions into calls on one BaseActivity.
 * onReceive logs each action, compares it against a fixed chain of action strings, and forwards
 * either the matching extras or a fixed online flag to one activity hook. An action matching none
 * of them is ignored. The action-to-hook pairing here differs from the fragment receivers, so the
 * same broadcast reaches a different hook depending on which receiver handles it.
 */
package com.brametra.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

/**
 * Activity的消息接收器
 *
 */
public class BaseActivityReceiver extends BroadcastReceiver {
	/**
	 * 当前Activity对象
	 */
	final BaseActivity activity;

	/**
	 * 构造器
	 *
	 * @param aActivity
	 */
	public BaseActivityReceiver(BaseActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String remoteAction = intent.getAction();
		AppLogger.debug("BaseActivity", "action = " + remoteAction);

		if (remoteAction.equals("com.brametra.status.change")) {
			String json_str = intent.getStringExtra("json_str");
			activity.onDataChanged(json_str);
		} else if (remoteAction.equals("com.brametra.data.change")) {
			String json_str = intent.getStringExtra("json_str");
			activity.onFriendMessage(json_str);
		} else if (remoteAction.equals("com.brametra.data.refresh")) {
			String dataType = intent.getStringExtra("data_type");
			// The raw extra under "obj" is passed on untyped, so the activity's hook must cast it
			// to whatever the sender put there.
			Object obj = intent.getExtras().get("obj");
			activity.onNoticeReceived(dataType, obj);
		} else if (remoteAction.equals("com.brametra.notice.user_online")) {
			activity.onNetworkChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.user_offline")) {
			activity.onNetworkChanged(false);
		} else if (remoteAction.equals("com.brametra.notice.box_online")) {
			activity.onOnlineChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.box_offline")) {
			activity.onOnlineChanged(false);
		} else if (remoteAction.equals("com.brametra.friend.msg")) {
			String msgType = intent.getExtras().getString("type");
			// "refresh_home_member" has no "com.brametra." prefix, so senders must use this exact
			// string.
			activity.onRefreshRequested(msgType);
		} else if (remoteAction.equals("refresh_home_member")) {
			activity.onStatusChanged();
		}
	}
}

/*
 * Broadcast receiver that forwards the app's broadcast actions to the hooks of one BaseFragment.
 * onReceive logs each action, walks an if-else chain of action strings, and calls the one matching
 * hook with a string extra or a fixed online flag; any other action does nothing. It covers ten
 * actions, including song, device and friend-message notices that the activity receiver does not
 * handle.
 */
package com.brametra.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ixvarex.env.app.log.AppLogger;

/**
 * Fragment的消息接收器
 *
 */
public class BaseFragmentReceiver extends BroadcastReceiver {
	/**
	 * Fragment对象
	 */
	final BaseFragment fragment;

	/**
	 * 构造器
	 *
	 * @param aFragment
	 */
	public BaseFragmentReceiver(BaseFragment aFragment) {
		fragment = aFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String remoteAction = intent.getAction();
		AppLogger.debug("BaseFragment", "action = " + remoteAction);

		// 自定义消息
		if (remoteAction.equals("com.brametra.status.change")) {
			String json_str = intent.getStringExtra("json_str");
			fragment.onStatusChange(json_str);
		} else if (remoteAction.equals("com.brametra.data.change")) {
			// onDataChange receives the raw "json_str" extra, or null when the sender left it out.
			String dev_id = intent.getStringExtra("json_str");
			fragment.onDataChange(dev_id);
		} else if (remoteAction.equals("com.brametra.data.refresh")) {
			String data_type = intent.getStringExtra("data_type");
			fragment.onDataRefresh(data_type);
		} else if (remoteAction.equals("com.brametra.notice.user_online")) {
			fragment.onUserOnlineChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.user_offline")) {
			fragment.onUserOnlineChanged(false);
		} else if (remoteAction.equals("com.brametra.notice.box_online")) {
			fragment.onBoxOnlineChanged(true);
		} else if (remoteAction.equals("com.brametra.notice.box_offline")) {
			fragment.onBoxOnlineChanged(false);
		} else if (remoteAction.equals("com.brametra.notice.song")) {
			// Song and device notices both read their text from the "msg" extra.
			String result = intent.getStringExtra("msg");
			fragment.onSongNotice(result);
		} else if (remoteAction.equals("com.brametra.notice.dev")) {
			String result = intent.getStringExtra("msg");
			fragment.onDevNotice(result);
		} else if (remoteAction.equals("com.brametra.friend.msg")) {
			String msgType = intent.getExtras().getString("type");
			fragment.onFriendMessage(msgType);
		}
	}
}

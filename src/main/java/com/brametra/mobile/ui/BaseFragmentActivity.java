/*
 * Base FragmentActivity that receives the app's status, data and online broadcasts for its whole
 * lifetime and offers empty hooks for subclasses to override. onCreate registers a
 * BaseFragmentActivityReceiver for seven actions and onDestroy unregisters it, so the hooks can
 * fire only between those two calls.
 */
package com.brametra.mobile.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * FragmentActivity基类
 *
 */
public class BaseFragmentActivity extends FragmentActivity {
	/**
	 * 消息接收器
	 */
	private BaseFragmentActivityReceiver receiver;

	/**
	 * 自定义状态变化
	 *
	 * @param json_str
	 */
	protected void onStatusChange(String json_str) {

	}

	/**
	 * 用户在线状态发生变化
	 *
	 * @param isOnline
	 */
	protected void onUserOnlineChanged(boolean isOnline) {

	}

	/**
	 * 数据发生变化
	 *
	 * @param dataType
	 */
	protected void onDataChange(String dataType) {

	}

	/**
	 * 盒子在线状态变化
	 *
	 * @param isOnline
	 */
	protected void onBoxOnlineChanged(boolean isOnline) {

	}

	/**
	 * 刷新数据请求
	 *
	 * @param dataType
	 */
	protected void onDataRefresh(String dataType) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new receiver per creation keeps each instance's registration separate.
		receiver = new BaseFragmentActivityReceiver(this);
		IntentFilter it = new IntentFilter();
		it.addAction("com.brametra.status.change");
		it.addAction("com.brametra.data.change");
		it.addAction("com.brametra.data.refresh");

		it.addAction("com.brametra.notice.user_online");
		it.addAction("com.brametra.notice.user_offline");
		it.addAction("com.brametra.notice.box_online");
		it.addAction("com.brametra.notice.box_offline");

		// Song, device and friend-message actions are not in this filter, so those broadcasts
		// never reach this activity's receiver.
		registerReceiver(receiver, it);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}

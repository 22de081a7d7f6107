/*
 * Base fragment that listens for the app's broadcast actions while it exists and offers an empty
 * hook per action for subclasses to override. onCreate builds a BaseFragmentReceiver around this
 * fragment and registers it on the host activity for ten actions. onDestroy unregisters it from
 * that same activity, so the hooks can fire only between the two calls.
 */
package com.brametra.mobile.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment基类
 *
 */
public class BaseFragment extends Fragment {
	/**
	 * 消息接收器
	 */
	private BaseFragmentReceiver receiver;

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

	/**
	 * 歌曲通知
	 *
	 * @param result
	 */
	protected void onSongNotice(String result) {

	}

	/**
	 * 设备通知
	 *
	 */
	protected void onDevNotice(String titleZh) {

	}

	/**
	 * 好友消息
	 */
	protected void onFriendMessage(String msgType) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		receiver = new BaseFragmentReceiver(this);
		IntentFilter it = new IntentFilter();
		it.addAction("com.brametra.status.change");
		it.addAction("com.brametra.data.change");
		it.addAction("com.brametra.data.refresh");

		it.addAction("com.brametra.notice.user_online");
		it.addAction("com.brametra.notice.user_offline");
		it.addAction("com.brametra.notice.box_online");
		it.addAction("com.brametra.notice.box_offline");
		it.addAction("com.brametra.notice.song");
		it.addAction("com.brametra.notice.dev");
		it.addAction("com.brametra.friend.msg");

		// Registration goes through the host activity, so getActivity must be non-null here; the
		// matching unregister in onDestroy uses the same activity.
		getActivity().registerReceiver(receiver, it);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must pair with exactly one registration; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		getActivity().unregisterReceiver(receiver);
	}
}

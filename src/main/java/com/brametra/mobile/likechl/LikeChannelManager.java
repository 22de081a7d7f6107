/*
 * Static entry point for the favourites feature: each load, play, add or cancel call starts a new
 * worker thread that reports to the given Handler. It also holds state shared with those threads.
 * callback is run by the add threads on success. favoriteChanged is set by those threads and read
 * and cleared by callers.
 */
package com.brametra.mobile.likechl;

import android.content.Context;
import android.os.Handler;

import com.brametra.sdk.model.media.VideoInfo;
import com.brametra.sdk.model.user.ChannelInfo;
import com.brametra.sdk.ui.StyledDialog;
import com.brametra.sdk.ui.StyledDialogBuilder;

public class LikeChannelManager {

	/**
	 * Set through setCallback and may be null, which the add threads check before calling it.
	 */
	static PlayCallback callback;

	public static String getCancelLikeHint(String remark) {
		return "取消喜爱“" + remark + "”后，会在“我的频道”中删除该视频";
	}

	/**
	 * data is not inspected here; ConfirmClickListener passes it to callback when the positive
	 * button is pressed.
	 */
	public static void showConfirmDialog(Context context,
			String title,
			String message,
			final Object data,
			final ResultCallback callback) {

		StyledDialog dialog = new StyledDialogBuilder(context)
				.setTitle(title).setMessage(message)
				.setNegativeButton("取消", new CancelClickListener())
				.setPositiveButton("确定", new ConfirmClickListener(callback, data)).build();
		dialog.show();
	}

	/**
	 * Set to true by each add that succeeds or returns code 5813, and stays true until
	 * resetFavoriteChanged, so a caller can check it once and then clear it.
	 */
	static boolean favoriteChanged = false;

	public static boolean isFavoriteChanged() {
		return favoriteChanged;
	}

	public static void resetFavoriteChanged() {
		favoriteChanged = false;
	}

	/**
	 * Each call starts a separate thread; concurrent calls are not coordinated, and their messages
	 * may arrive in any order.
	 */
	public static void queryLikedChannels(Handler handler) {
		new LoadLikeChannelsThread(handler).start();
	}
	
	public static void loadChannelDetail(Handler handler, ChannelInfo channelInfo) {
		new LoadChannelDetailThread(handler, channelInfo).start();
	}

	public static void playChannel(Handler handler, ChannelInfo channelInfo) {
		new PlayChannelThread(handler, channelInfo).start();
	}

	public static void playChannelAt(Handler handler, ChannelInfo channelInfo, int position) {
		new PlayChannelThread2(handler, channelInfo, position).start();
	}

	public static void addLikeChannel(Handler handler, String channelId) {
		new AddLikeChannelThread(handler, channelId).start();
	}
	
	public static void addLikeVideo(Handler handler, VideoInfo videoInfo) {
        new AddLikeVideoThread(handler, videoInfo).start();
	}

    // 取消喜爱视频
    public static void cancelLikeVideo(Handler handler, VideoInfo videoInfo, String channelId) {
        new CancelLikeVideoThread(handler, videoInfo, channelId).start();
    }

	public static void cancelLikeChannel(Handler handler, String channelId) {
		new CancelLikeChannelThread(handler, channelId).start();
	}

	public static void setCallback(PlayCallback callback) {
		LikeChannelManager.callback = callback;
	}
}

/*
 * Background thread that loads media for the gallery and reports to the activity's handler. A
 * non-empty list goes out as message 0 with the list as obj. An empty list, a null result, or a
 * media type other than "image" or "video" sends message 3.
 */
package com.brametra.mobile.ui;

import android.os.Message;

import com.brametra.sdk.util.ThreadUtil;

import java.util.ArrayList;

/**
 * 加载图片，视频 线程
 *
 */
class MediaLoadThread extends Thread {
	final MediaGalleryActivity activity;
	final String mediaType;
	final boolean withSubfolders;

	MediaLoadThread(MediaGalleryActivity activity, String mediaType,
			boolean withSubfolders) {
		this.activity = activity;
		this.mediaType = mediaType;
		this.withSubfolders = withSubfolders;
	}

	@Override
	public void run() {
		ThreadUtil.lowerThreadPriority();
		ArrayList<MediaItem> medias = null;

		if (mediaType.equals("image")) {
			medias = activity.loadImages(withSubfolders);
		} else if (mediaType.equals("video")) {
			medias = activity.loadVideos();
		}

		if (medias != null && medias.size() > 0) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = medias;

			activity.handler.sendMessage(msg);
		}
		// 没有媒体
		else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}

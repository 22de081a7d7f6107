/*
 * Handler that applies media-loading results on the thread it is bound to. Message 0 carries the
 * loaded item list and hides the not-found layout; message 3 shows that layout.
 */
package com.brametra.mobile.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

/**
 * 处理媒体图片相关事件
 *
 */
class MediaGalleryHandler extends Handler {
	final MediaGalleryActivity activity;

	MediaGalleryHandler(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) { // 加载媒体成功
			ArrayList<MediaItem> medias = (ArrayList<MediaItem>) msg.obj;

			// Selected paths go in before setItems, because setItems redraws the cells and getView
			// reads them.
			this.activity.galleryAdapter.setSelectedPaths(this.activity
					.selectedPaths);
			this.activity.galleryAdapter.setItems(medias);

			if (this.activity.notFoundLayout != null) {
				this.activity.notFoundLayout.setVisibility(View.GONE);
			}
		}

		if (msg.what == 3) { // 没有媒体
			if (this.activity.notFoundLayout != null) {
				this.activity.notFoundLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}

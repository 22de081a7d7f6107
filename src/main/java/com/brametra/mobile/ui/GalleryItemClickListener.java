/*
 * Item click handler for the gallery list. It looks up the tapped position in the adapter and,
 * when an item is stored there, ends the activity with that single item selected.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 画廊列表事件监听器
 *
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final MediaGalleryActivity activity;

	GalleryItemClickListener(MediaGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MediaItem item = this.activity.galleryAdapter.getMediaItem(position);

		if (item != null) {
			this.activity.finishWithSelection(item);
		}
	}
}

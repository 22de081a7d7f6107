/*
 * Checkbox click handler for one gallery cell. The CheckBox has already flipped itself when
 * onClick runs, so the adapter only records that new state for the item.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.CheckBox;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 选择框单击事件监听
 *
 */
class CheckBoxClickListener implements View.OnClickListener {
	final MediaGalleryAdapter adapter;
	final MediaItem item;
	final CheckBox checkBox;

	CheckBoxClickListener(MediaGalleryAdapter adapter, MediaItem item,
			CheckBox checkBox) {
		this.adapter = adapter;
		this.item = item;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		AppLogger.debug("MediaGalleryActivity", "---选择框单击事件……");

		adapter.toggleSelection(item, checkBox);
	}
}

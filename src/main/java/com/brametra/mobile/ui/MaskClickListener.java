/*
 * Click handler for the overlay on a gallery cell. A tap on the overlay leaves the CheckBox
 * unchanged, so onClick flips it itself before the adapter records the new state.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.CheckBox;

import org.ixvarex.env.app.log.AppLogger;

/**
 * 蒙版单击事件监听器
 *
 */
class MaskClickListener implements View.OnClickListener {
	final MediaGalleryAdapter adapter;
	final CheckBox checkBox;
	final MediaItem item;

	MaskClickListener(MediaGalleryAdapter adapter, CheckBox checkBox,
			MediaItem item) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		AppLogger.debug("MediaGalleryActivity", "---蒙版单击事件……");
		checkBox.setChecked(!checkBox.isChecked());
		adapter.toggleSelection(item, checkBox);
	}
}

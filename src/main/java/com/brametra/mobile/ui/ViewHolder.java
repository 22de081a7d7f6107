/*
 * Per-cell holder stored as the convertView tag, so recycled gallery cells skip repeated
 * findViewById lookups.
 */
package com.brametra.mobile.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * 列表条目UI容器
 *
 */
class ViewHolder {
	final MediaGalleryAdapter adapter;
	
	ImageView thumbnail;
	CheckBox checkBox;
	View mask;
	
	ViewHolder(MediaGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}

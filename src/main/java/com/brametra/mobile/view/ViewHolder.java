/*
 * Cached child views of one priority-list row, stored as the row view's tag so that recycled rows
 * skip the view lookups.
 */
package com.brametra.mobile.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	public ImageView icon;
	public TextView valueText;
	public ImageView autoOpenIcon;
	final PriorityListAdapter adapter;

	ViewHolder(PriorityListAdapter adapter) {
		this.adapter = adapter;
	}
}

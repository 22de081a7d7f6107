/*
 * Caches the name and time views of one SecurityDevAdapter row for view recycling.
 */
package com.brametra.mobile.ui.security;

import android.widget.TextView;

public class DevViewHolder {
	final SecurityDevAdapter adapter;
	TextView nameView;
	TextView timeView;
	
	public DevViewHolder(SecurityDevAdapter adapter) {
		this.adapter = adapter;
	}
}

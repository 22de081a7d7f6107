/*
 * Holds the title, status and touch-area views of one binding row; UserControlDevAdapter.getView
 * fills them and attaches the listeners.
 */
package com.brametra.mobile.ui.device;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
	
	final UserControlDevAdapter adapter;

	TextView titleView;
	TextView statusView;
	RelativeLayout layout;
	
	ItemViewHolder(UserControlDevAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Caches the three views of one camera row, kept as the row's tag so recycled rows skip
 * findViewById.
 */
package com.brametra.mobile.ui.security;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CameraViewHolder {
	final CameraListAdapter2 adapter;
	RelativeLayout contentLayout;
	ImageView selectMark;
	TextView brandName;
	
	CameraViewHolder(CameraListAdapter2 adapter) {
		this.adapter = adapter;
	}
}

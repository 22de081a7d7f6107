/*
 * Caches one device row's child views between getView calls.
 */
package com.brametra.mobile.ui.device;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DeviceViewHolder {
	ImageView iconView;
	TextView nameView;
	LinearLayout contentLayout;
}

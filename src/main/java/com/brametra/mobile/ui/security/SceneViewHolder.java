/*
 * Holds the icon and name views of one CameraListAdapter row for reuse.
 */
package com.brametra.mobile.ui.security;

import android.widget.ImageView;
import android.widget.TextView;

class SceneViewHolder {
	ImageView iconView;
	TextView nameView;
	final CameraListAdapter owner;
	
	SceneViewHolder(CameraListAdapter owner) {
		this.owner = owner;
	}
}

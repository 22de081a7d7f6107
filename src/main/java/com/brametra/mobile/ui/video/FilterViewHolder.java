/*
 * Caches one adapter row's views: a top layout with icon, title and button, and a bottom layout
 * with a count.
 */
package com.brametra.mobile.ui.video;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FilterViewHolder {
	final EpisodeAdapter owner;

	FilterViewHolder(EpisodeAdapter owner) {
		this.owner = owner;
	}

	LinearLayout layoutTop;
	ImageView iconView;
	TextView titleView;
	Button button;

	LinearLayout layoutBottom;
	TextView countView;
}

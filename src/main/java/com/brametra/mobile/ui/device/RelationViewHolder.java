/*
 * View references for one relation row, filled by RelationListAdapter.getView right after
 * inflating it.
 */
package com.brametra.mobile.ui.device;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RelationViewHolder {
	TextView nameView;
	RelativeLayout layout;
	final RelationListAdapter adapter;

	RelationViewHolder(RelationListAdapter adapter) {
		this.adapter = adapter;
	}
}

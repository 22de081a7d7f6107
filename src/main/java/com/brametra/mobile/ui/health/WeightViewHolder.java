/*
 * Holds the views of one weight row, so WeightAdapter.getView can get them back from the row's tag
 * instead of looking each one up again.
 */
package com.brametra.mobile.ui.health;

import android.widget.LinearLayout;
import android.widget.TextView;

public class WeightViewHolder {

	LinearLayout arrowLayout;
	TextView timeView;
	TextView weightView;
	TextView fatView;
	
	final WeightAdapter adapter;
	
	public WeightViewHolder(final WeightAdapter adapter) {
		this.adapter = adapter;
	}
}

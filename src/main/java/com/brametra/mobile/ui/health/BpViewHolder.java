/*
 * Holds the views of one blood-pressure row, so BpAdapter.getView can get them back from the row's
 * tag instead of looking each one up again.
 */
package com.brametra.mobile.ui.health;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class BpViewHolder {

	RelativeLayout row;
	TextView timeView;
	TextView systolicView;
	TextView diastolicView;
	TextView heartRateView;
	
	final BpAdapter adapter;
	
	public BpViewHolder(final BpAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Caches one ear-temperature row's views; EarTempAdapter stores it as the row tag so that recycled
 * rows skip the lookups.
 */
package com.brametra.mobile.ui.health;

import android.widget.LinearLayout;
import android.widget.TextView;

public class EarTempViewHolder {
	final EarTempAdapter adapter;
	TextView txtTime;
	TextView txtTemp;
	TextView txtResult;
	LinearLayout llArrow;

	public EarTempViewHolder(EarTempAdapter adapter) {
		this.adapter = adapter;
	}
}

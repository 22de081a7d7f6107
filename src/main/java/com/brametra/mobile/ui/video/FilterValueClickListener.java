/*
 * Forwards a clicked filter value to the adapter's clickListener; clicks do nothing while that
 * listener is null.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class FilterValueClickListener implements View.OnClickListener {
	final EpisodeAdapter owner;
	private String value;

	public FilterValueClickListener(EpisodeAdapter owner, String value) {
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		if (owner.clickListener != null) {
			owner.clickListener.onSelect(value);
		}
	}
}

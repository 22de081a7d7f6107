/*
 * Click listener for SecuritySetActivity whose onClick does nothing, so clicks on its view have no
 * effect.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final SecuritySetActivity activity;
	
	NoopClickListener(SecuritySetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}
}

/*
 * Click listener whose only action is to open SecuritySetActivity's super key picker.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SecuritySetActivity activity;
	
	SaveClickListener(SecuritySetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openSuperKeyPicker();
	}
}

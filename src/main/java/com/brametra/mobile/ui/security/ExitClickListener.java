/*
 * Exit button listener that saves the super key setting first and only then finishes
 * SecuritySetActivity, so the choice is stored before the activity closes.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import org.ixvarex.env.app.log.AppLogger;

class ExitClickListener implements View.OnClickListener {
	final SecuritySetActivity activity;
	
	ExitClickListener(SecuritySetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		AppLogger.debug("SecuritySetActivity", "退出");
		activity.saveSuperKeySetting();
		activity.finish();
	}
}

/*
 * Hides the keyboard, then shows the activity's filter dialog on hostActivity, which must be an
 * Activity for the cast.
 */
package com.brametra.mobile.ui.video;

import android.app.Activity;
import android.view.View;

import com.brametra.mobile.AppRuntime;

class HomeClickListener implements View.OnClickListener {
	HomeClickListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppRuntime.hideKeyboard(activity);
		activity.filterDialog.show((Activity) activity.hostActivity);
	}

	final FiltrateVideoActivity activity;
}

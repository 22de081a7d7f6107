/*
 * Reloads the activity's videos by calling loadVideos on every click of the view.
 */
package com.brametra.mobile.ui.video;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	RefreshClickListener(FiltrateVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadVideos();
	}

	final FiltrateVideoActivity activity;
}

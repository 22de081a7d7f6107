/*
 * Click handler whose onClick does nothing, so clicks on its view have no effect.
 */
package com.brametra.mobile.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final ShareVideoActivity activity;

	NoOpClickListener(ShareVideoActivity shareVideoActivity) {
		activity = shareVideoActivity;
	}

	@Override
	public void onClick(View v) {

	}

}

package com.brametra.mobile.ui.device;

import android.view.View;

class TvCloseClickListener implements View.OnClickListener{
	final InfraredTVControlActivity activity;
	
	TvCloseClickListener(InfraredTVControlActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen with no save or confirmation.
		activity.finish();
	}
}

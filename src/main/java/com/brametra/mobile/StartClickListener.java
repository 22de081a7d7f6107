/*
 * Forwards a guide page's start-button tap to InitActivity.goNext, which decides where to go.
 */
package com.brametra.mobile;

import android.view.View;

class StartClickListener implements View.OnClickListener{
	final InitActivity activity;
	StartClickListener(InitActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.goNext();
	}
}

package com.brametra.mobile.likechl;

import android.app.Activity;
import android.view.View;

class ChannelDetailShareClickListener implements View.OnClickListener {

	final ChannelDetailActivity activity;
	ChannelDetailShareClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		// activity.hostActivity must be an Activity, because show casts it.
		activity.loadingDialog.show((Activity) activity.hostActivity);
	}

}

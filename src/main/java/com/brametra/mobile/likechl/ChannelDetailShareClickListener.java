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
		// activity.context must be an Activity, because the share call casts it.
		activity.loadingDialog.share((Activity) activity.context);
	}

}

/*
 * A click on the attached view closes the channel detail page through exitPage; the view itself is
 * not used.
 */
package com.brametra.mobile.likechl;

import android.view.View;

class ChannelDetailRetryClickListener implements View.OnClickListener {

	final ChannelDetailActivity activity;
	ChannelDetailRetryClickListener(ChannelDetailActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
	}

}

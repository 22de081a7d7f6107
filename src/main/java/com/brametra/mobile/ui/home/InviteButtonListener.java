/*
 * Starts a user search for the activity's searchMobile, reading that field at click time rather
 * than when the listener is made.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class InviteButtonListener implements View.OnClickListener {

	final InviteHomeMemberActivity activity;

	InviteButtonListener(final InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.searchUser(this.activity.searchMobile);
	}
}

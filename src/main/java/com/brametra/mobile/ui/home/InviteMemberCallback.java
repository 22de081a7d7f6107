/*
 * Adapter invite callback that forwards the tapped contact's number to the activity's searchUser.
 */
package com.brametra.mobile.ui.home;

class InviteMemberCallback implements InviteClickListener {
	final InviteHomeMemberActivity activity;

	InviteMemberCallback(InviteHomeMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInvite(String mobile) {
		this.activity.searchUser(mobile);
	}
}

/*
 * Created for each contact row with that row's number; on click it hands the number to the
 * adapter's inviteListener, which is read at click time and skipped when null.
 */
package com.brametra.mobile.ui.home;

import android.view.View;

class InviteItemClickListener implements View.OnClickListener {

	final ContactListAdapter adapter;

	final String mobile;

	InviteItemClickListener(ContactListAdapter adapter, String mobile) {
		this.adapter = adapter;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.inviteListener != null) {
			this.adapter.inviteListener.onInvite(this.mobile);
		}
	}
}

/*
 * Click handler that opens the member menu through UserMainActivity.showMemberMenu and triggers no
 * reload itself.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class UserMainRefreshClickListener implements View.OnClickListener{
	final UserMainActivity activity;
	UserMainRefreshClickListener(UserMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showMemberMenu();
	}
	

}

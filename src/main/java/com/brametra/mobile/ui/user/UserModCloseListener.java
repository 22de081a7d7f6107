/*
 * Click handler that closes UserModActivity via finish without saving.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class UserModCloseListener implements View.OnClickListener{
	final UserModActivity activity;
	UserModCloseListener(UserModActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	

}

/*
 * Click handler with an empty body, so clicks on its view have no effect.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class UserMainNoOpClickListener implements View.OnClickListener{
	
	final UserMainActivity activity;
	UserMainNoOpClickListener(UserMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
	}
	
}

/*
 * Click handler with an empty body, so clicks on its view do nothing.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class UserModNoOpClickListener implements View.OnClickListener{
	final UserModActivity activity;
	UserModNoOpClickListener(UserModActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		
	}
	

}

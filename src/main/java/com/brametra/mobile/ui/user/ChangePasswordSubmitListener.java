/*
 * Forwards a click to ChangePasswordActivity.submit, the same entry point the keyboard send action
 * uses.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener{
	final ChangePasswordActivity activity;
	
	ChangePasswordSubmitListener(ChangePasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.submit();
		
	}
	

}

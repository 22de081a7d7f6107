/*
 * Click handler that closes the forgot-password screen via finish, setting no result code itself.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class ForgotPasswordCloseListener implements View.OnClickListener{
	final ForgotPasswordActivity activity;
	ForgotPasswordCloseListener(ForgotPasswordActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	

}

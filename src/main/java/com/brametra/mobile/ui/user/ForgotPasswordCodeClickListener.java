/*
 * Click handler that asks ForgotPasswordActivity to send an SMS verification code through
 * sendVerifyCode.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class ForgotPasswordCodeClickListener implements View.OnClickListener{
	final ForgotPasswordActivity activity;
	ForgotPasswordCodeClickListener(ForgotPasswordActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public void onClick(View arg0) {
		activity.sendVerifyCode();
	}
	

}

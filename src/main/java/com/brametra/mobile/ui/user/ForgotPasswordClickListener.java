/*
 * Click handler that only calls ForgotPasswordActivity.submit, which keeps the form's logic in the
 * activity.
 */
package com.brametra.mobile.ui.user;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener{
	final ForgotPasswordActivity activity; 
    ForgotPasswordClickListener(ForgotPasswordActivity activity)
    {
    	this.activity = activity;
    }
    @Override
	public void onClick(View arg0) {
		activity.submit();
	}
    

}

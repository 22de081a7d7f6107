/*
 * Lets the keyboard's send action submit the change-password form through the same
 * ChangePasswordActivity.submit that the submit button uses.
 */
package com.brametra.mobile.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener{
	
	final ChangePasswordActivity activity;
	ChangePasswordEditorActionListener(ChangePasswordActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public boolean onEditorAction(TextView arg0, int actionId,
            KeyEvent arg2) {

        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.submit();
        }

        // Returning false leaves the event unconsumed, so default editor handling still runs even
        // after a send.
        return false;
    }

}

/*
 * Validator for a password dialog on the info screen. Trimmed input is compared with the logged-in
 * user's password, and a match calls loadData with the stored callback.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

import com.brametra.mobile.friendmsg.UserSession;
import com.brametra.sdk.callback.Callback;
import com.brametra.sdk.ui.InputValidator;

class InfoPasswordCallback implements InputValidator
{
	final DumbDevInfoActivity activity;

	final Callback            callback;

	InfoPasswordCallback(DumbDevInfoActivity a, Callback c)
	{
		activity = a;
		callback = c;
	}

	/**
	 * 套装密码验证
	 */
	@Override
	public boolean validate(String input)
	{
		// Surrounding spaces are dropped, so " abc " matches a password of abc.
		String s = input.trim();

		if (!UserSession.getUserInfo().password.equals(s))
		{
			Toast.makeText(activity.a, "密码不正确", Toast.LENGTH_SHORT).show();
			// A mismatch returns false after the toast, and loadData is not called.
			return false;
		}
		else
		{
			activity.loadData(callback);
		}

		return true;
	}
}

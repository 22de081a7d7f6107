/*
 * Validator for the info screen's rename dialog: it rejects empty names with a toast and sends a
 * changed name with the current location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class InfoNameInputCallback implements InputValidator
{
	final DumbDevInfoActivity activity;
	
	InfoNameInputCallback(DumbDevInfoActivity a)
	{
		activity = a;
	}
	
	/**
	 * Checks the entered device name and saves it if it changed.
	 * 
	 * @see com.brametra.sdk.ui.InputValidator#validate(java.lang.String)
	 */
	@Override
    public boolean validate(String input)
	{
		// After trimming, " Fan  " becomes "Fan", and input of only spaces counts as empty.
		String s = input.trim();
		if (TextUtils.isEmpty(s))
		{
			// The screen's a is passed as the Context for the toast.
			Toast.makeText(activity.a, "设备名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if (!activity.b.dev_name.equals(s))
		{	// update only when changed.
			activity.sendCommand(s, activity.b.dev_locate);
		}
		
		// An unchanged name returns true too, but sends nothing.
		return true;
	}
}

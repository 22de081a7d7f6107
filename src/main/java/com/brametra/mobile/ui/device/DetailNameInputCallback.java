/*
 * Validator for the detail screen's rename dialog: it rejects empty names and saves changed ones
 * with the current location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DetailNameInputCallback implements InputValidator
{
	final DumbDevDetailActivity activity;
	
	DetailNameInputCallback(DumbDevDetailActivity a)
	{
		activity = a;
	}
	
	/**
	 * Checks the entered device name and saves it if it changed.
	 */
	@Override
	public boolean validate(String input)
	{
		// After trimming, "  lamp " becomes "lamp", and input of only spaces counts as empty.
		String s = input.trim();
		if (TextUtils.isEmpty(s))
		{
			Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
			// A false return marks the input as rejected after the toast.
			return false;
		}
		else if (!activity.device.dev_name.equals(s))
		{	// update only when changed.
			activity.saveName(s, activity.device.dev_locate);
		}
		
		// An unchanged name also returns true but starts no save.
		return true;
	}
}

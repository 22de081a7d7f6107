/*
 * Validates an edited device name after trimming it. A blank or whitespace-only entry is rejected
 * with a toast. A changed name is saved together with the camera's current user name and password.
 */
package com.brametra.mobile.ui.security;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DevNameSaveCallback implements InputValidator
{
	final LejiaCameraEditActivity activity;

	DevNameSaveCallback(LejiaCameraEditActivity paramLejiaCameraEditActivity)
	{
		this.activity = paramLejiaCameraEditActivity;
	}

	@Override
	public boolean validate(String text)
	{
		String devName = text.trim();
		if (TextUtils.isEmpty(devName))
		{
			Toast.makeText(this.activity.context, "设备名不能为空", 0).show();
			return false;
		}
		else
		{
			// An unchanged name still returns true, but no save request is made.
			if (!this.activity.camera.getDevName().equals(devName))
			{
				this.activity.saveCamera(devName, this.activity.camera.getUserName(),
						this.activity.camera.getPassword());
			}
			return true;
		}
	}
}

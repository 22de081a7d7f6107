/*
 * Checks the rename dialog input for the LED device. A name that is empty after trimming is
 * refused with a toast; any other name is accepted.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DeviceNameInputCallback implements InputValidator {
	final WhiteLEDControlActivity activity;

	DeviceNameInputCallback(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean validate(String input) {
		boolean success = false;

		String newName = input.trim();

		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// An unchanged name still returns true, so the input is accepted without sending an
			// update.
			if (!activity.device.dev_name.equals(newName)) {
				activity.updateDeviceInfo(newName,
						activity.device.dev_locate);
			}
			success = true;
		}

		return success;
	}
}

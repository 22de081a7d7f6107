/*
 * Checks the name typed into the rename dialog and starts the rename request only when the name
 * actually changes.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DeviceNameValidator implements InputValidator {
	final ConstantTempHumiControlActivity activity;

	DeviceNameValidator(
			ConstantTempHumiControlActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public boolean validate(String input) {
		String name = input.trim();
		// Input of only spaces trims to empty, so it is rejected with a toast and false.
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// An unchanged name returns true without any request; the current location is passed along
		// so that only the name is modified.
		if (!activity.device.dev_name.equals(name)) {
			String locate = activity.device.dev_locate;
			activity.renameDevice(name, locate);
		}
		return true;
	}
}

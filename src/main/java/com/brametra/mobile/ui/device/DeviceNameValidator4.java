/*
 * Checks a rename input and, when the trimmed name differs from the current one, saves it with the
 * device's existing location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.ui.InputValidator;

class DeviceNameValidator4 implements InputValidator {
	private final SpeakerControlActivity activity;

	DeviceNameValidator4(SpeakerControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean validate(final String input) {
		String newName = input.trim();
		if(TextUtils.isEmpty(newName)){
			ToastUtil.show("设备名不能为空");
			return false;
		}
		// The comparison uses the trimmed text, so entering " Hall " for a device named "Hall"
		// saves nothing yet still returns true.
		if(!activity.device.dev_name.equals(newName)){
			//修改操作
			String oldLocate = activity.device.dev_locate;
			activity.saveDeviceInfo(newName, oldLocate);
		}
		return true;
	}
}

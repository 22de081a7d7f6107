/*
 * Validator for the name dialog. It refuses a blank trimmed name with a toast and accepts any
 * other name. It starts a save only when the name changed, reusing the brand and model shown on
 * screen.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DevNameValidator implements InputValidator{
	final InfraredDevDetailActivity activity;
	DevNameValidator(InfraredDevDetailActivity aContext){
		this.activity = aContext;
	}

	@Override
	public boolean validate(String input) {
		boolean b = false;
		// input must not be null; after trimming, a name of only spaces counts as empty.
		input = input.trim();
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			b = true;
			if (!activity.deviceInfo.dev_name.equals(input)) {
				String brand = activity.tvCtlFactory.getText().toString();
				String model = activity.tvCtlModel.getText().toString();
				
				activity.modifyDevModel(input, brand, model);
			}
		}
		return b;
	}
}

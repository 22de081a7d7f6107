/*
 * Validator for the TV screen's name dialog. It refuses a blank trimmed name with a toast and
 * accepts any other name. A changed name is saved together with the device's stored brand and
 * model.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.sdk.ui.InputValidator;

class TvNameValidator implements InputValidator {
	final InfraredTVControlActivity activity;
	TvNameValidator(InfraredTVControlActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean validate(String input) {
		boolean b = false;
		input = input.trim();
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();

		} else {
			b = true;
			if (!activity.dumbDev.dev_name.equals(input)) {
				String brand = "";
				// The stored factory key is turned back into its Chinese name for modifyDevModel;
				// an empty key leaves brand as "".
				if (!TextUtils.isEmpty(activity.dumbDev.ctl_factory)) {
					brand = BrandInfoBiz.getBrandCnName(activity.dumbDev.ctl_factory, activity.dumbDev.ctl_type);
				}
				String model = "";
				// ctl_model is used when both fields are set; when neither is set, model stays
				// empty.
				if (!TextUtils.isEmpty(activity.dumbDev.ctl_model)) {
					model = activity.dumbDev.ctl_model;
				} else if (!TextUtils.isEmpty(activity.dumbDev.ctl_rc_model)) {
					model = activity.dumbDev.ctl_rc_model;
				}

				activity.modifyDevModel(input, brand, model);
			}
		}
		return b;
	}
}

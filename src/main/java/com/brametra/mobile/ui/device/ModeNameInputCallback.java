/*
 * Checks a new mode name. Names empty after trimming, and names already cached for this device,
 * are refused with a toast; otherwise the mode is saved under the trimmed name and the input is
 * accepted.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.ui.InputValidator;

class ModeNameInputCallback implements InputValidator {
	final WhiteLEDControlActivity activity;

	ModeNameInputCallback(WhiteLEDControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean validate(String input) {
		boolean success = false;
		String modName = input.trim();

		if (TextUtils.isEmpty(modName)) {
			Toast.makeText(activity.context, "模式名称不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (LedModeCache.hasModeNamed(activity.device.dev_id, modName)) {
			Toast.makeText(activity.context, "模式名称已经存在", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.saveMode(modName);
			success = true;
		}

		return success;
	}
}

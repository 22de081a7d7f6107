/*
 * Validates a new LED device name. Trimmed blank input gets a toast and returns false. Any other
 * input is accepted, and refreshDevice is called with the new name and the current location only
 * if the name actually changed.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class LedDeviceNameInputListener implements InputValidator {
    final TempAdjustingLEDControlActivity activity;

    LedDeviceNameInputListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    public boolean validate(String newName) {
        boolean ok = false;
        newName = newName.trim();
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.dumbDev.dev_name.equals(newName)) {
                activity.refreshDevice(newName, activity.dumbDev.dev_locate);
            }
            ok = true;
        }
        return ok;
    }
}

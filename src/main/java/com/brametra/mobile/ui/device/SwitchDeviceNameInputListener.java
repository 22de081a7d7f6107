/*
 * Validates a new touch switch device name. Trimmed blank input gets a toast and returns false.
 * Any other input is accepted, and updateDeviceInfo is called with the new name and the current
 * location only if the name actually changed.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class SwitchDeviceNameInputListener implements InputValidator {
    final TouchSwitchControlActivity activity;

    SwitchDeviceNameInputListener(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public boolean validate(String newName) {
        boolean ok = false;
        newName = newName.trim();
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (!activity.device.dev_name.equals(newName)) {
                activity.updateDeviceInfo(newName, activity.device.dev_locate);
            }
            ok = true;
        }
        return ok;
    }
}

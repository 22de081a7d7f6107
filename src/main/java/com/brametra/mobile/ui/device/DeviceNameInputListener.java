/*
 * Checks a rename entry for the socket device: input that is blank after trimming shows a toast
 * and returns false.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DeviceNameInputListener implements InputValidator {
    final ElectricitySocketControlActivity activity;

    DeviceNameInputListener(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String value) {
        boolean result = false;
        String new_name = value.trim();
        if (TextUtils.isEmpty(new_name)) {
            Toast.makeText(activity.a, "设备名不能为空", 0).show();
        } else {
            // An unchanged name is accepted without a request, and a new name is sent together
            // with the current location; both cases return true.
            if (!activity.b.dev_name.equals(new_name)) {
                activity.sendCommand(new_name, activity.b.dev_locate);
            }
            result = true;
        }
        return result;
    }
}

/*
 * Validator for the rename dialog. It trims the input, rejects an empty name with a toast, and
 * otherwise accepts it.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DeviceNameValidator3 implements InputValidator {
    final DimmingLEDControlActivity activity;

    DeviceNameValidator3(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean validate(String inputText) {
        inputText = inputText.trim();
        if (!TextUtils.isEmpty(inputText)) {
            // Only a changed name triggers modifyDevice, which keeps the current location.
            // Re-entering the same name, for example " Lamp " when the name is already "Lamp", is
            // accepted without sending a request.
            if (!this.activity.device.dev_name.equals(inputText)) {
                this.activity.modifyDevice(inputText, this.activity.device.dev_locate);
            }

            return true;
        }

        Toast.makeText(this.activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
        return false;
    }
}

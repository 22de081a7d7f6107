/*
 * Checks the name typed for a new infrared device. Input that is blank after trimming shows a
 * toast and returns false. Otherwise the trimmed name goes into deviceNameView, which
 * AddDeviceThread later reads as the device name.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class InfraredNameInputListener implements InputValidator {
    final HomeDumpDeviceInfraredAddActivity activity;

    InfraredNameInputListener(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String value) {
        boolean isRenamed = false;
        String new_name = value.trim();
        if (TextUtils.isEmpty(new_name)) {
            Toast.makeText(this.activity, "设备名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.deviceNameView.setText(new_name);
            isRenamed = true;
        }
        return isRenamed;
    }
}

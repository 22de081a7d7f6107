/*
 * Validates a device name typed on the detail screen. Surrounding whitespace is trimmed, an empty
 * result shows a toast and returns false, and a changed name is sent through updateDeviceInfo with
 * the current location.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class WiseDevNameInputListener implements InputValidator {
    final WiseDevDetailActivity devDetailActivity;

    WiseDevNameInputListener(WiseDevDetailActivity wiseDevDetailActivity) {
        this.devDetailActivity = wiseDevDetailActivity;
    }

    @Override // com.brametra.sdk.ui.InputValidator
    public boolean validate(String input) {
        String dev_name = input.trim();
        if (TextUtils.isEmpty(dev_name)) {
            Toast.makeText(this.devDetailActivity, "设备名不能为空", 0).show();
            return false;
        }
        // An unchanged name returns true without a request. For example, " Lamp " trims to "Lamp",
        // which equals the current "Lamp", so nothing is sent.
        if (!this.devDetailActivity.device.dev_name.equals(dev_name)) {
            this.devDetailActivity.updateDeviceInfo(dev_name, this.devDetailActivity.device.dev_locate);
        }
        return true;
    }
}

/*
 * Validates rename input. Blank text is rejected with a toast; a changed name is sent with the
 * current location; an unchanged name is accepted without a request.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ui.InputValidator;

class DevNameInputListener implements InputValidator {
    final WiseCurtainControlActivity activity;

    DevNameInputListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {
        // Trimming first makes all-space input count as empty and keeps outer spaces out of the
        // saved name.
        String tmp = input.trim();
        if (TextUtils.isEmpty(tmp)) {
            Toast.makeText(activity.context, "设备名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!activity.device.dev_name.equals(tmp)) {
            activity.updateDeviceInfo(tmp, activity.device.dev_locate);
        }
        return true;
    }
}

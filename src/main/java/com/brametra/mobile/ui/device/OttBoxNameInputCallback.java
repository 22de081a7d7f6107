/*
 * Validates a rename input. Text that is empty after trimming is refused with a toast and false.
 * Otherwise it returns true and, if the name changed, starts modifyDevInfo with the current
 * location kept.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;

import com.brametra.mobile.util.ToastUtil;
import com.brametra.sdk.ui.InputValidator;

class OttBoxNameInputCallback implements InputValidator {

    final OTTBoxControlActivity activity;

    OttBoxNameInputCallback(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String value) {
        String newName = value.trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show("设备名不能为空");
            return false;
        } else {
            // Example: input " Box " against dev_name "Box" trims to an equal name, so nothing is
            // sent.
            if (!activity.wiseDev.dev_name.equals(newName)) {
                activity.modifyDevInfo(newName, activity.wiseDev.dev_locate);
            }
            return true;
        }
    }
}

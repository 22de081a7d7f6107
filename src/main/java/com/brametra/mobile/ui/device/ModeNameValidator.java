/*
 * Validator for the add-mode dialog. It checks the trimmed name and, when the name is valid,
 * starts adding the mode.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.ui.InputValidator;

class ModeNameValidator implements InputValidator {
    final DimmingLEDControlActivity activity;

    ModeNameValidator(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean validate(String inputText) {
        inputText = inputText.trim();
        // There are three outcomes. An empty name such as "   " shows a toast and returns false. A
        // name already cached for this device shows a toast and returns false. Any other name
        // calls addMode and returns true.
        if (!TextUtils.isEmpty(inputText)) {
            if (!LedModeCache.hasModeNamed(this.activity.device.dev_id, inputText)) {
                this.activity.addMode(inputText);
                return true;
            }

            Toast.makeText(this.activity.context, "模式名称已经存在", Toast.LENGTH_SHORT).show();
            return false;
        }

        Toast.makeText(this.activity.context, "模式名称不能为空", Toast.LENGTH_SHORT).show();
        return false;
    }
}

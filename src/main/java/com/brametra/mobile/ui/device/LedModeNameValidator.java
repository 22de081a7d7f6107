/*
 * Validates the name typed for a new LED mode and, when it is accepted, starts saving it through
 * activity.saveMode with the trimmed name. It returns true only for a non-blank name not already
 * held in LedModeCache for this device. Blank or duplicate names show a toast and return false.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.sdk.ledcache.LedModeCache;
import com.brametra.sdk.ui.InputValidator;

class LedModeNameValidator implements InputValidator{
    final TempAdjustingLEDControlActivity activity;

    LedModeNameValidator(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(String input) {

        // Trimming first means "  " counts as empty, and " A " is checked and saved as "A".
        String input_str_trimmed = input.trim();
        boolean can_add = false;
        if (!TextUtils.isEmpty(input_str_trimmed)) {

            //判断是否存在

            if (!LedModeCache.hasModeNamed(activity.dumbDev.dev_id, input_str_trimmed)) {
                activity.saveMode(input_str_trimmed);
                can_add = true;
            } else {
                Toast.makeText(
                        activity.context,
                        "模式名称已经存在",
                        Toast.LENGTH_SHORT
                ).show();
            }


        } else {
            Toast.makeText(
                    activity.context,
                    "模式名称不能为空",
                    Toast.LENGTH_SHORT
            ).show();
        }

        return can_add;
    }
}

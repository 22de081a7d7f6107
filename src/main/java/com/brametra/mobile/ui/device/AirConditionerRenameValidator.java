/*
 * Checks a new name typed for the air-conditioner device. When the name differs from the stored
 * one, it starts a model update using brand and model strings taken from the device.
 */
package com.brametra.mobile.ui.device;

import android.text.TextUtils;
import android.widget.Toast;

import com.brametra.mobile.device.BrandInfoBiz;
import com.brametra.sdk.ui.InputValidator;

class AirConditionerRenameValidator implements InputValidator {
    final AirConditionerControlActivity activity;

    AirConditionerRenameValidator(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public boolean validate(String txt) {
        // Surrounding spaces are trimmed first, so a name made only of spaces is rejected with a
        // toast.
        txt = txt.trim();
        if (TextUtils.isEmpty(txt)) {
            Toast.makeText(this.activity.context, "设备名不能为空", 0).show();
            return false;
        }
        // An unchanged name still returns true but sends no update.
        if (!this.activity.dev.dev_name.equals(txt)) {
            String brand_name = "";
            // With no factory set, the brand name stays an empty string.
            if (!TextUtils.isEmpty(this.activity.dev.ctl_factory)) {
                brand_name = BrandInfoBiz.getBrandCnName(this.activity.dev.ctl_factory, this.activity.dev.ctl_type);
            }
            String model = "";
            // ctl_model wins over ctl_rc_model; with both empty, the model passed on is an empty
            // string.
            if (!TextUtils.isEmpty(this.activity.dev.ctl_model)) {
                model = this.activity.dev.ctl_model;
            } else if (!TextUtils.isEmpty(this.activity.dev.ctl_rc_model)) {
                model = this.activity.dev.ctl_rc_model;
            }
            this.activity.modifyDevModel(txt, brand_name, model);
        }
        return true;
    }
}

/*
 * Dialog button callback whose only action is to dismiss the dialog handed to it, leaving the
 * air-conditioner screen and its device untouched.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class AirConditionerCancelListener implements DialogButtonCallback {
    final AirConditionerControlActivity activity;

    AirConditionerCancelListener(AirConditionerControlActivity airConditionerControlActivity) {
        this.activity = airConditionerControlActivity;
    }

    @Override
    public void onClick(StyledDialog target) {
        target.dismiss();
    }
}

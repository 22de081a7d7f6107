/*
 * Positive-button callback of a delete confirmation that asks DeviceCommands to delete the held
 * dumb device. The AirConditionerDeleteCallback it passes reaches back through this listener's
 * activity and context fields.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class AirConditionerDeleteClickListener implements DialogButtonCallback {
    final AirConditionerControlActivity activity;
    final Context context;
    final DumbDev dev;

    AirConditionerDeleteClickListener(AirConditionerControlActivity airConditionerControlActivity, DumbDev dumbDev, Context context) {
        this.activity = airConditionerControlActivity;
        this.dev = dumbDev;
        this.context = context;
    }

    @Override
    public void onClick(StyledDialog target) {
        DeviceCommands.deleteDumbDev(this.dev, new AirConditionerDeleteCallback(this));
        // The dialog closes right after the request is issued, without waiting for the result; the
        // loading overlay covers the wait instead.
        target.dismiss();
    }
}

/*
 * Positive-button callback of the LED activity's delete confirmation dialog. It starts deleting
 * the given device through DeviceCommands, with a DeleteDeviceCallback5 that reports back through
 * this object. It then dismisses the dialog at once, without waiting for the result.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceConfirmListener implements DialogButtonCallback {
    final TempAdjustingLEDControlActivity activity;
    final DumbDev dev;
    final Context context;

    DeleteDeviceConfirmListener(TempAdjustingLEDControlActivity activity, DumbDev dev, Context context) {
        this.activity = activity;
        this.dev = dev;
        this.context = context;
    }

    public void onClick(StyledDialog dialog) {
        DeviceCommands.deleteDumbDev(
                dev,
                new DeleteDeviceCallback5(this));
        dialog.dismiss();
    }
}

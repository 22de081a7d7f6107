/*
 * Confirm-button callback of the delete dialog. It starts deleting the given device through
 * DeviceCommands and then closes the dialog. The outcome arrives later through
 * DeleteDeviceCallback2, which reaches the activity and context held here.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceClickListener2 implements DialogButtonCallback {
    final DimmingLEDControlActivity activity;
    final DumbDev dev;
    final Context context;

    DeleteDeviceClickListener2(DimmingLEDControlActivity activity, DumbDev dev, Context context) {
        super();
        this.activity = activity;
        this.dev = dev;
        this.context = context;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        DeviceCommands.deleteDumbDev(dev, new DeleteDeviceCallback2(this));
        // The dialog closes immediately, without waiting for the delete result.
        dialog.dismiss();
    }
}

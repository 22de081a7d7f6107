/*
 * Confirm button handler of the delete dialog. It sends the delete request for the given device
 * with a DeleteDeviceCallback3 and closes the dialog at once, before any result arrives. The
 * context is kept for the failure toast that DeleteDeviceResultTask2 shows later.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceClickListener3 implements DialogButtonCallback {
    final ElectricitySocketControlActivity activity;
    final DumbDev dev;
    final Context context;

    DeleteDeviceClickListener3(ElectricitySocketControlActivity activity, DumbDev dev, Context context) {
        this.activity = activity;
        this.dev = dev;
        this.context = context;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        DeviceCommands.deleteDumbDev(this.dev, new DeleteDeviceCallback3(this));
        dialog.dismiss();
    }
}

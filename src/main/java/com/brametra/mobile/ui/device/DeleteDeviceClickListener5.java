/*
 * Confirm-button callback for deleting a device. It starts deletion of the held device with a load
 * callback that reports back through this object, then dismisses the dialog.
 */
package com.brametra.mobile.ui.device;

import android.content.Context;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;
import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DeleteDeviceClickListener5 implements DialogButtonCallback {
    final WiseCurtainControlActivity activity;

    final DumbDev dev;

    /**
     * Kept for the failure toast that the result runnable shows.
     */
    final Context context;

    DeleteDeviceClickListener5(WiseCurtainControlActivity activity, DumbDev dev, Context context) {
        this.activity = activity;
        this.dev = dev;
        this.context = context;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        // 执行删除
        DeviceCommands.deleteDumbDev(dev, new DeleteDeviceLoadCallback3(this));
        dialog.dismiss();
    }
}

/*
 * Dialog button handler for the device detail base screen. When isConfirm is true it passes the
 * dialog to owner.deleteDevice; when false it passes it to owner.unbindChip.
 */
package com.brametra.mobile.ui.device;

import com.brametra.sdk.ui.DialogButtonCallback;
import com.brametra.sdk.ui.StyledDialog;

class DialogClickListener implements DialogButtonCallback {
    final DeviceDetailBaseActivity owner;
    final boolean isConfirm;

    DialogClickListener(DeviceDetailBaseActivity owner, boolean isConfirm) {
        this.owner = owner;
        this.isConfirm = isConfirm;
    }

    @Override
    public void onClick(StyledDialog dialog) {
        if (isConfirm) {
            this.owner.deleteDevice(dialog);
        } else {
            this.owner.unbindChip(dialog);
        }
    }
}

/*
 * On tap, if canOperate(0) passes, the entry's share message and the adapter's own context go to
 * checkAndConfirm to start confirming that share.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class DeviceOptionClickListener implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DeviceEntry item;

    DeviceOptionClickListener(DeviceCenterAdapter owner, DeviceEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(0)) {
            owner.checkAndConfirm(owner.context, item.shareMsg);
        }
    }
}

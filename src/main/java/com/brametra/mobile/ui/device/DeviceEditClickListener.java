/*
 * On tap, if canOperate(0) passes, the tapped entry's share message is acknowledged through the
 * adapter.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class DeviceEditClickListener implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DeviceEntry item;

    DeviceEditClickListener(DeviceCenterAdapter owner, DeviceEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(0)) {
            owner.acknowledgeMsg(item.shareMsg);
        }
    }
}

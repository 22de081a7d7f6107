/*
 * Sends a device its command through DeviceCommands when a row is tapped, but only if
 * canOperate(1) allows it. The loading indicator is shown first, and a DumbDevSwitchCallback
 * reports the outcome back to the adapter.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.DeviceCommands;
import com.brametra.sdk.model.user.DumbDev;

class DeviceControlClickListener2 implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DumbDev device;

    DeviceControlClickListener2(DeviceCenterAdapter owner, DumbDev device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(1)) {
            DeviceCenterFragment.showLoading();
            DeviceCommands.sendDumbDevCommand(device,
                    new DumbDevSwitchCallback(owner, owner.context, device));
        }
    }
}

/*
 * Sends an "open" action of type "tv" with an empty value through CommandSender when a row is
 * tapped. This happens only after canOperate(1) passes and the loading indicator is shown; a
 * DumbDevSwitchCallback handles the reply.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.user.DumbDev;

class LightOpenClickListener implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DumbDev device;

    LightOpenClickListener(DeviceCenterAdapter owner, DumbDev device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(1)) {
            DeviceCenterFragment.showLoading();
            CommandSender sender = new CommandSender(
                    new DumbDevSwitchCallback(owner, owner.context, device));
            // Unlike the air conditioner listeners, this uses sendCommand, which takes no sequence
            // argument.
            sender.sendCommand("tv", "open", "", device.addr_str,
                    device.dev_id + "", device.product_code);
        }
    }
}

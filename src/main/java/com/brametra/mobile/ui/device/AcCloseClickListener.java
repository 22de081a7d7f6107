/*
 * Switches an air conditioner off when its row is tapped. The adapter must first allow the
 * operation; then the code shows the loading indicator and a toast, and sends a "close" command
 * that carries the device's current settings. The CommandSender is built with a
 * DumbDevSwitchCallback, which reports the outcome back to the adapter.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.user.DumbDev;

class AcCloseClickListener implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DumbDev device;

    AcCloseClickListener(DeviceCenterAdapter owner, DumbDev device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        // If canOperate(1) refuses, nothing happens, not even the loading indicator.
        if (owner.canOperate(1)) {
            DeviceCenterFragment.showLoading();
            Toast.makeText(owner.context, "好的，关上空调！", Toast.LENGTH_SHORT).show();
            // The value joins mode, current temperature, wind speed and wind direction with
            // commas. For example, mode 1, 26, speed 2 and direction 0 give "1,26,2,0".
            StringBuilder val = new StringBuilder();
            val.append(device.ac_mode).append(",");
            val.append(device.ac_curr_temp).append(",");
            val.append(device.ac_curr_wind_speed).append(",");
            val.append(device.ac_curr_wind_dir);
            CommandSender sender = new CommandSender(new DumbDevSwitchCallback(owner, owner.context, device));
            sender.sendCommandWithSeq("air_c", "close", val.toString(),
                    0, device.addr_str, device.dev_id + "", device.product_code);
        }
    }
}

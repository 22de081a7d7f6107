/*
 * Switches an air conditioner on when its row is tapped. It follows the same steps as the close
 * listener: the canOperate(1) gate, loading, a toast, and a sequenced "air_c" command whose reply
 * goes to a DumbDevSwitchCallback. Only the toast text and the "open" action differ.
 */
package com.brametra.mobile.ui.device;

import android.view.View;
import android.widget.Toast;

import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.user.DumbDev;

class AcOpenClickListener implements View.OnClickListener {

    final DeviceCenterAdapter owner;
    final DumbDev device;

    AcOpenClickListener(DeviceCenterAdapter owner, DumbDev device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(1)) {
            DeviceCenterFragment.showLoading();
            Toast.makeText(owner.context, "好的，打开空调！", Toast.LENGTH_SHORT).show();
            // The same four settings are sent as when closing, for example "1,26,2,0", so the unit
            // opens with its last known mode, temperature and wind.
            StringBuilder val = new StringBuilder();
            val.append(device.ac_mode).append(",");
            val.append(device.ac_curr_temp).append(",");
            val.append(device.ac_curr_wind_speed).append(",");
            val.append(device.ac_curr_wind_dir);
            CommandSender sender = new CommandSender(new DumbDevSwitchCallback(owner, owner.context, device));
            sender.sendCommandWithSeq("air_c", "open", val.toString(),
                    0, device.addr_str, device.dev_id + "", device.product_code);
        }
    }
}

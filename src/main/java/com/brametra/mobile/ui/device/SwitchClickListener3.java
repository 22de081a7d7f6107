/*
 * Toggles the socket when the switch button is clicked. A switch_status of 1 sends a close command
 * and any other status sends an open command, each with the device address, id and product code.
 * The result goes to a ToggleResultCallback, which records the status before the command is sent.
 * Clicks on other view ids do nothing.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import org.ixvarex.env.app.log.AppLogger;

class SwitchClickListener3 implements View.OnClickListener {
    final ElectricitySocketControlActivity activity;

    SwitchClickListener3(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLogger.debug("ElectricitySocketControlActivity", "onClick() m_dump_dev=" + this.activity.b);
        switch (v.getId()) {
            case R.id.btn_switch:
                CommandSender sender = new CommandSender(new ToggleResultCallback(this.activity, this.activity.b));
                if (this.activity.b.switch_status == 1) {
                    sender.sendCommand("general", "close", "", this.activity.b.addr_str, this.activity.b.dev_id + "", this.activity.b.product_code);
                } else {
                    sender.sendCommand("general", "open", "", this.activity.b.addr_str, this.activity.b.dev_id + "", this.activity.b.product_code);
                }
                // Called right after sending, without waiting for the result.
                this.activity.postRefresh();
                return;
            default:
                return;
        }
    }
}

/*
 * Handles taps on the touch switch control screen by view id. The open-all, close-all and three
 * per-channel toggle buttons each send a general control command for the device through a new
 * CommandSender, then show the loading indicator. Taps on a channel name instead open that
 * channel's rename dialog. Each command gets its own SwitchControlCallback built with a distinct
 * code from 1002 to 1006.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

import org.ixvarex.env.app.log.AppLogger;

class SwitchClickListener4 implements View.OnClickListener {
    final TouchSwitchControlActivity activity;

    SwitchClickListener4(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_all_switch:
                AppLogger.debug("TouchSwitchControlActivity", "onClick() btn_open_all_switch   ");
                CommandSender sender = new CommandSender(new SwitchControlCallback(activity, 1002, activity.device));
                // The command body sets every channel, no_1 to no_3, to 1 in one request; the
                // address, the id as a string and the product code identify the target.
                sender.sendCommand("general", "control", "no_1:1,no_2:1,no_3:1", activity.device.addr_str,
                        "" + activity.device.dev_id, activity.device.product_code);
                activity.showLoading();
                break;
            case R.id.btn_close_all_switch:
                AppLogger.debug("TouchSwitchControlActivity", "onClick() btn_close_all_switch   ");
                // Same request as open-all, but with each channel set to 0 and code 1003.
                CommandSender sender5 = new CommandSender(new SwitchControlCallback(activity, 1003, activity.device));
                sender5.sendCommand("general", "control", "no_1:0,no_2:0,no_3:0", activity.device.addr_str,
                        "" + activity.device.dev_id, activity.device.product_code);
                activity.showLoading();
                break;
            // Tapping a channel's name label passes its 1-based channel number to editChannelName.
            case R.id.tv_channel_1_name:
                activity.editChannelName(1);
                break;
            case R.id.btn_reverse_switch1:
                AppLogger.debug("TouchSwitchControlActivity", "onClick() btn_reverse_switch1   ");
                // The command comes from the cached switch1On flag: when channel 1 shows on,
                // no_1:0 turns it off, otherwise no_1:1 turns it on. The flag itself is not
                // changed here.
                String channel1Command = activity.switch1On ? "no_1:0" : "no_1:1";
                CommandSender sender41 = new CommandSender(new SwitchControlCallback(activity, 1004, activity.device));
                sender41.sendCommand("general", "control", channel1Command, activity.device.addr_str,
                        "" + activity.device.dev_id, activity.device.product_code);
                activity.showLoading();
                break;
            case R.id.tv_channel_2_name:
                activity.editChannelName(2);
                break;
            case R.id.btn_reverse_switch2:
                AppLogger.debug("TouchSwitchControlActivity", "onClick() btn_reverse_switch2   ");
                // Channel 2 toggles the same way from switch2On, with code 1005.
                String channel2Command = activity.switch2On ? "no_2:0" : "no_2:1";
                CommandSender sender42 = new CommandSender(new SwitchControlCallback(activity, 1005, activity.device));
                sender42.sendCommand("general", "control", channel2Command, activity.device.addr_str,
                        "" + activity.device.dev_id, activity.device.product_code);
                activity.showLoading();
                break;
            case R.id.tv_channel_3_name:
                activity.editChannelName(3);
                break;
            case R.id.btn_reverse_switch3:
                AppLogger.debug("TouchSwitchControlActivity", "onClick() btn_reverse_switch3   ");
                // Channel 3 toggles from switch3On with code 1006; ids not listed in this switch
                // are ignored.
                String channel3Command = activity.switch3On ? "no_3:0" : "no_3:1";
                CommandSender sender43 = new CommandSender(new SwitchControlCallback(activity, 1006, activity.device));
                sender43.sendCommand("general", "control", channel3Command, activity.device.addr_str,
                        "" + activity.device.dev_id, activity.device.product_code);
                activity.showLoading();
                break;
        }
    }
}

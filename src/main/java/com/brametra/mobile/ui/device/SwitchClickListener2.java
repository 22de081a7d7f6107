/*
 * Handler for the dimming LED's switch button. It sends the opposite of the current switch state
 * as an "open" or "close" command and shows progress; the reply goes to DimmingSwitchCallback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

import org.ixvarex.env.app.log.AppLogger;

class SwitchClickListener2 implements View.OnClickListener {
    final DimmingLEDControlActivity activity;

    SwitchClickListener2(DimmingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall to the default case and are ignored.
        switch (v.getId()) {
            case R.id.btn_switch:
                //switch_status  0: 关闭; 1 打开; 2 离线
                AppLogger.debug("DimmingLEDControlActivity", "onClick() "
                        + "switch   ");
                AppLogger.debug("DimmingLEDControlActivity", "onClick() "
                        + "m_dump_dev : " + activity.device);
                CommandSender sender = new CommandSender(new DimmingSwitchCallback(activity, activity.device));
                // Only status 1 sends "close". Both 0 and 2 send "open", so an offline light is
                // also asked to turn on.
                if (activity.device.switch_status == 1) {
                    sender.sendCommand(activity.cmdType, "close", "", activity.device.addr_str,
                            activity.device.dev_id + "", activity.device.product_code);
                } else {
                    sender.sendCommand(activity.cmdType, "open", "", activity.device.addr_str,
                            activity.device.dev_id + "", activity.device.product_code);
                }

                activity.showProgress();
                break;

            default:
                break;
        }
    }
}

/*
 * Toggles the LED device on a btn_switch click. A switch_status of 1 sends close, and any other
 * value sends open. Both commands use an empty argument plus the device's address, id and product
 * code. Results arrive at SwitchToggleCallback, and progress is shown right after the send call.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;
import com.brametra.sdk.model.common.BizRet;

import org.ixvarex.env.app.log.AppLogger;

class LedSwitchClickListener implements View.OnClickListener {
    final TempAdjustingLEDControlActivity activity;

    LedSwitchClickListener(TempAdjustingLEDControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btn_switch:
                AppLogger.debug("LEDColorControlActivity", "onClick() m_dump_dev : " + activity.dumbDev);

                BizRet ret = new BizRet();

                CommandSender sender = new CommandSender(new SwitchToggleCallback(activity, activity.dumbDev));
                // The command is chosen from the cached switch_status rather than a fresh query,
                // so it toggles relative to the last state the activity holds.
                if (activity.dumbDev.switch_status == 1) {

                    //已打开
                    sender.sendCommand(
                            activity.cmdType,
                            "close",
                            "",
                            activity.dumbDev.addr_str,
                            activity.dumbDev.dev_id + "",
                            activity.dumbDev.product_code
                    );

                } else {
                    //已关闭
                    sender.sendCommand(
                            activity.cmdType,
                            "open",
                            "",
                            activity.dumbDev.addr_str,
                            activity.dumbDev.dev_id + "",
                            activity.dumbDev.product_code
                    );
                }

                activity.showProgress();
                break;
        }
    }
}

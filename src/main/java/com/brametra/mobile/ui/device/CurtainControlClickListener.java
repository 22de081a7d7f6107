/*
 * Turns clicks on the open, close and pause buttons into open, close and stop commands, each with
 * a new CurtainCommandCallback bound to the activity's device, then shows loading.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.cy_life.mobile.R;
import com.brametra.mobile.device.CommandSender;

import org.ixvarex.env.app.log.AppLogger;

class CurtainControlClickListener implements View.OnClickListener {
    final WiseCurtainControlActivity activity;

    CurtainControlClickListener(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view id other than the three buttons matches no branch and sends nothing.
        int vid = v.getId();
        // 开启窗帘指令
        if (vid == R.id.btn_open_curtain) {
            AppLogger.debug("WiseCurtainControlActivity", "onClick() btn_open_curtain   ");
            // A fresh callback per click ties each reply to the command name it was sent with.
            CommandSender openRequest = new CommandSender(new CurtainCommandCallback(activity, "open", activity.device));
            openRequest.sendCommand("general", "open", "", activity.device.addr_str, "" + activity.device.dev_id,
                    activity.device.product_code);
            // The callback hides this loading view once the handler has processed the reply.
            activity.showLoading();
        }
        // 关闭窗帘指令
        else if (vid == R.id.btn_close_curtain) {
            AppLogger.debug("WiseCurtainControlActivity", "onClick() btn_close_curtain   ");
            CommandSender closeRequest = new CommandSender(new CurtainCommandCallback(activity, "close", activity.device));
            closeRequest.sendCommand("general", "close", "", activity.device.addr_str, "" + activity.device.dev_id,
                    activity.device.product_code);
            activity.showLoading();
        }
        // 停止窗帘指令
        else if (vid == R.id.btn_pause_curtain) {
            AppLogger.debug("WiseCurtainControlActivity", "onClick() btn_pause_curtain   ");
            // The pause button sends stop, which the callback follows with a status query.
            CommandSender closeRequest = new CommandSender(new CurtainCommandCallback(activity, "stop", activity.device));
            closeRequest.sendCommand("general", "stop", "", activity.device.addr_str, "" + activity.device.dev_id,
                    activity.device.product_code);
            activity.showLoading();
        }
    }
}

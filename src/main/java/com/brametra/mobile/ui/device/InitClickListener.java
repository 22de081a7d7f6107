/*
 * Sends the curtain init command when its view is clicked, first showing the settings screen's
 * progress layout and routing the reply to that activity's shared callback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

class InitClickListener implements View.OnClickListener {
    final WiseCurtainSettingsActivity activity;

    InitClickListener(WiseCurtainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.setVisibility(View.VISIBLE);

        // 初始化窗帘
        activity.queryRequest = new CommandSender(activity.callback);
        // The target device's address, id and product code are read from the settings activity's
        // static device.
        activity.queryRequest.sendCommand("general", "init", "", WiseCurtainSettingsActivity.device.addr_str,
                "" + WiseCurtainSettingsActivity.device.dev_id, WiseCurtainSettingsActivity.device.product_code);
    }
}

/*
 * Sends the curtain's opposite-opening mode command when its view is clicked, first showing the
 * settings screen's progress layout and routing the reply to the activity's shared callback.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.device.CommandSender;

class OppositeClickListener implements View.OnClickListener {
    final WiseCurtainSettingsActivity activity;

    OppositeClickListener(WiseCurtainSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressLayout.setVisibility(View.VISIBLE);

        // 对开模式
        activity.queryRequest = new CommandSender(activity.callback);
        // The empty third argument means no extra parameter is sent; the device fields come from
        // the settings activity's static device.
        activity.queryRequest.sendCommand("general", "opposite", "", WiseCurtainSettingsActivity.device.addr_str,
                "" + WiseCurtainSettingsActivity.device.dev_id, WiseCurtainSettingsActivity.device.product_code);
    }
}

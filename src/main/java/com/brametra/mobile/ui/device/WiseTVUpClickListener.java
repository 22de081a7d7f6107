/*
 * On click, sends the wise_tv "up" command with an empty parameter to the activity's device,
 * addressed by addr_str, dev_id and product_code, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseTVUpClickListener implements View.OnClickListener {
    final WiseTVControlActivity activity;

    WiseTVUpClickListener(WiseTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.remoteController.sendCommand("wise_tv", "up", "",
                activity.device.addr_str, activity.device.dev_id + "", activity.device.product_code);
        activity.showProgress();
    }
}

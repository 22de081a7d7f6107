/*
 * On click, sends the wise_tv "ok" command with an empty parameter to the activity's device,
 * addressed by addr_str, dev_id and product_code, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class WiseTVOkClickListener implements View.OnClickListener {
    final WiseTVControlActivity activity;

    WiseTVOkClickListener(WiseTVControlActivity wiseTVControlActivity) {
        this.activity = wiseTVControlActivity;
    }

    @Override
    public void onClick(View view) {
        activity.remoteController.sendCommand("wise_tv", "ok", "",
                activity.device.addr_str, activity.device.dev_id + "", activity.device.product_code);
        activity.showProgress();
    }
}

/*
 * Click handler for the infrared TV right key: sends the tv command "right" with an empty third
 * argument and the address, id and product code of the activity's dumbDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfraredTvRightListener implements View.OnClickListener {

    final InfraredTVControlActivity activity;

    InfraredTvRightListener(InfraredTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("tv",
                "right",
                "",
                activity.dumbDev.addr_str,
                "" + activity.dumbDev.dev_id,
                activity.dumbDev.product_code);
        activity.showProgress();
    }
}

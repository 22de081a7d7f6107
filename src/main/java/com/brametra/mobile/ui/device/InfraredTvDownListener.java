/*
 * Click handler for the infrared TV down key: sends the tv command "down" with an empty third
 * argument and the address, id and product code of the activity's dumbDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfraredTvDownListener implements View.OnClickListener {

    final InfraredTVControlActivity activity;

    InfraredTvDownListener(InfraredTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("tv",
                "down",
                "",
                activity.dumbDev.addr_str,
                "" + activity.dumbDev.dev_id,
                activity.dumbDev.product_code);
        activity.showProgress();
    }
}

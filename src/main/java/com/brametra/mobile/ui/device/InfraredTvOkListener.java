/*
 * Click handler for the infrared TV ok key: sends the tv command "ok" with an empty third argument
 * and the address, id and product code of the activity's dumbDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfraredTvOkListener implements View.OnClickListener {

    final InfraredTVControlActivity activity;

    InfraredTvOkListener(InfraredTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("tv",
                "ok",
                "",
                activity.dumbDev.addr_str,
                "" + activity.dumbDev.dev_id,
                activity.dumbDev.product_code);
        activity.showProgress();
    }
}

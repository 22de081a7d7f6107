/*
 * Click handler for the infrared TV up key: sends the tv command "up" with an empty third argument
 * and the address, id and product code of the activity's dumbDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class InfraredTvUpListener implements View.OnClickListener {

    final InfraredTVControlActivity activity;

    InfraredTvUpListener(InfraredTVControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("tv",
                "up",
                "",
                activity.dumbDev.addr_str,
                "" + activity.dumbDev.dev_id,
                activity.dumbDev.product_code);
        activity.showProgress();
    }
}

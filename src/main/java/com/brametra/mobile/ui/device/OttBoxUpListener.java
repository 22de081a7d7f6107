/*
 * Click handler for the OTT box up key: sends the ott command "up" with an empty third argument
 * and the address, id and product code of the activity's wiseDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxUpListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxUpListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("ott",
                "up",
                "",
                activity.wiseDev.addr_str,
                "" + activity.wiseDev.dev_id,
                activity.wiseDev.product_code);
        activity.showProgress();
    }
}

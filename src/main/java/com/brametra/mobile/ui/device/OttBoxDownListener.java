/*
 * Click handler for the OTT box down key: sends the ott command "down" with an empty third
 * argument and the address, id and product code of the activity's wiseDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxDownListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxDownListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("ott",
                "down",
                "",
                activity.wiseDev.addr_str,
                "" + activity.wiseDev.dev_id,
                activity.wiseDev.product_code);
        activity.showProgress();
    }
}

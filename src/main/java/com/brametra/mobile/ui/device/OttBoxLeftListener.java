/*
 * Click handler for the OTT box left key: sends the ott command "left" with an empty third
 * argument and the address, id and product code of the activity's wiseDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxLeftListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxLeftListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("ott",
                "left",
                "",
                activity.wiseDev.addr_str,
                "" + activity.wiseDev.dev_id,
                activity.wiseDev.product_code);
        activity.showProgress();
    }
}

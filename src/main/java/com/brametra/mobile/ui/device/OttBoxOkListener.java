/*
 * Click handler for the OTT box ok key: sends the ott command "ok" with an empty third argument
 * and the address, id and product code of the activity's wiseDev, then shows progress.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxOkListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxOkListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteControl.sendCommand("ott",
                "ok",
                "",
                activity.wiseDev.addr_str,
                "" + activity.wiseDev.dev_id,
                activity.wiseDev.product_code);
        activity.showProgress();
    }
}

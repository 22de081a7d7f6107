/*
 * Header click handler that opens the OTTBoxControlActivity menu through showMenu; no device
 * command is sent.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxHeaderClickListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxHeaderClickListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}

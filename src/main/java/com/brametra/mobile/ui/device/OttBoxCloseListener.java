/*
 * Close button handler that finishes OTTBoxControlActivity directly, without sending any command
 * or asking for confirmation.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class OttBoxCloseListener implements View.OnClickListener {

    final OTTBoxControlActivity activity;

    OttBoxCloseListener(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler for the add-camera form that passes the tap on to LejiaCameraAddActivity.submit.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final LejiaCameraAddActivity activity;

    SubmitClickListener(LejiaCameraAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}

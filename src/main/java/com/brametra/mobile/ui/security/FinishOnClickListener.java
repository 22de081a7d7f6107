/*
 * Closes the camera list screen when the attached view is clicked.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final LejiaCameraListActivity activity;

    FinishOnClickListener(LejiaCameraListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View source) {
        activity.finish();
    }
}

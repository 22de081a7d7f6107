/*
 * Click handler that opens the activity's action sheet instead of saving anything directly.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final DimmingLEDControlActivity activity;

    SaveClickListener(DimmingLEDControlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showActionSheet();
    }
}

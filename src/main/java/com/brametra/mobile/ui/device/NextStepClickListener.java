/*
 * Click listener on the infrared add screen that opens the rename dialog for the device name when
 * tapped.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class NextStepClickListener implements View.OnClickListener {
    final HomeDumpDeviceInfraredAddActivity activity;

    NextStepClickListener(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showRenameDialog();
    }
}

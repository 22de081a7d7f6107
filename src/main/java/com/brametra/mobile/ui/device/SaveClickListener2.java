/*
 * Save button handler. It ignores rapid repeat clicks, and only when validateInput passes does it
 * show the progress layout and start the save task. Because of the short-circuit order, validation
 * does not run on throttled clicks.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.mobile.ClickThrottle;

class SaveClickListener2 implements View.OnClickListener {
    final HomeDumpDeviceInfraredAddActivity activity;

    SaveClickListener2(HomeDumpDeviceInfraredAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRapidClick() && this.activity.validateInput()) {
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.startSaveTask();
        }
    }
}

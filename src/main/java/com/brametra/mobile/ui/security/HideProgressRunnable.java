/*
 * Sets the add-camera screen's progress view to visibility 8, which is View.GONE, when run.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable implements Runnable {
    final LejiaCameraAddActivity activity;

    HideProgressRunnable(LejiaCameraAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 8);
    }
}

/*
 * Sets the add-camera screen's progress view to visibility 0, which is View.VISIBLE, when run.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressRunnable implements Runnable {
    final LejiaCameraAddActivity activity;

    ShowProgressRunnable(LejiaCameraAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
    }
}

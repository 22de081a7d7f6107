/*
 * Sets the camera edit screen's progress view to visibility 0, which is View.VISIBLE, showing the
 * save progress.
 */
package com.brametra.mobile.ui.security;

import com.brametra.sdk.util.ViewUtil;

class ShowSaveProgressRunnable implements Runnable {
    final LejiaCameraEditActivity activity;

    ShowSaveProgressRunnable(LejiaCameraEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(this.activity.progressView, 0);
    }
}

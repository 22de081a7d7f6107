/*
 * Runnable that makes the touch switch activity's progress view VISIBLE through ViewUtil;
 * HideViewRunnable2 sets the same view back to GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewRunnable implements Runnable {
    final TouchSwitchControlActivity activity;

    ShowViewRunnable(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

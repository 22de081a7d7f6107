/*
 * Runnable that hides the touch switch activity's progress view by setting it to GONE through
 * ViewUtil; ShowViewRunnable does the reverse.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewRunnable2 implements Runnable {
    final TouchSwitchControlActivity activity;

    HideViewRunnable2(TouchSwitchControlActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

/*
 * Runnable that sets the curtain control activity's progress view to GONE through
 * ViewUtil.setVisibilityIfChanged.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideLoadingRunnable2 implements Runnable {
    final WiseCurtainControlActivity activity;

    HideLoadingRunnable2(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

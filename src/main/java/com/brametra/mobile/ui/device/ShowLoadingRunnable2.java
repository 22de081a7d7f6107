/*
 * Runnable that sets the curtain control activity's progress view to VISIBLE through
 * ViewUtil.setVisibilityIfChanged, the reverse of HideLoadingRunnable2.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowLoadingRunnable2 implements Runnable {
    final WiseCurtainControlActivity activity;

    ShowLoadingRunnable2(WiseCurtainControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

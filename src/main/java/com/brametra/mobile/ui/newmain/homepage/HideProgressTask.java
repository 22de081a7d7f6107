/*
 * UI-thread task that hides the binding screen's progress view; it is posted by hideProgress only
 * when that view exists.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressTask implements Runnable {
    final BindCenterDeviceActivity activity;

    HideProgressTask(final BindCenterDeviceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

/*
 * UI-thread task that makes the binding screen's progress view visible; it is posted by
 * showProgress only when that view exists.
 */
package com.brametra.mobile.ui.newmain.homepage;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressTask implements Runnable {

    final BindCenterDeviceActivity activity;

    ShowProgressTask(final BindCenterDeviceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

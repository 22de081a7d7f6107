/*
 * Runnable that sets activity.c to VISIBLE through ViewUtil.setVisibilityIfChanged, the reverse of
 * HideProgressTask2.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowProgressTask3 implements Runnable {
    final ElectricitySocketControlActivity activity;

    ShowProgressTask3(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.c, View.VISIBLE);
    }
}

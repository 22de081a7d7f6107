/*
 * Runnable that sets activity.c to GONE through ViewUtil.setVisibilityIfChanged; ShowProgressTask3
 * does the reverse and sets it to VISIBLE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressTask2 implements Runnable {
    final ElectricitySocketControlActivity activity;

    HideProgressTask2(ElectricitySocketControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.c, View.GONE);
    }
}

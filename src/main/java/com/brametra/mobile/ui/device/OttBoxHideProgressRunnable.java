/*
 * Hides the activity's progressView when run; because it is a runnable, it can be posted to the
 * thread that owns the view.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class OttBoxHideProgressRunnable implements Runnable {

    final OTTBoxControlActivity activity;

    OttBoxHideProgressRunnable(OTTBoxControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

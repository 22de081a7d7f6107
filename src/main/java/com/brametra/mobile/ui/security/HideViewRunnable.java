/*
 * Handler step that sets the activity's progress view to GONE; it is the counterpart of
 * ShowViewRunnable.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewRunnable implements Runnable {

    final SecurityListActivity activity;
    HideViewRunnable(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

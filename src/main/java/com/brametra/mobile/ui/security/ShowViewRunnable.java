/*
 * Handler step that sets the activity's progress view to VISIBLE; it is the counterpart of
 * HideViewRunnable.
 */
package com.brametra.mobile.ui.security;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewRunnable implements Runnable {

    final SecurityListActivity activity;
    ShowViewRunnable(SecurityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

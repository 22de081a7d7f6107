/*
 * hideProgressAsync posts this to the activity's main-looper handler, where it sets the loading
 * progress view to GONE through ViewUtil on the UI thread.
 */
package com.brametra.mobile.xmly;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideProgressRunnable implements Runnable {
    final XmlyBaseActivity activity;

    HideProgressRunnable(XmlyBaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

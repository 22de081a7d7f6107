/*
 * Runnable that hides the speaker hub screen's progress view by setting it GONE, which also
 * removes it from layout. It touches a view, so it is posted to the UI thread.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class HideViewTask implements Runnable {
    final SpeakerHubControlActivity activity;

    HideViewTask(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.GONE);
    }
}

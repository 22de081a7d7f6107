/*
 * UI-thread task that makes the speaker hub's progress view visible. HideViewTask reverses it by
 * setting the same view GONE.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

import com.brametra.sdk.util.ViewUtil;

class ShowViewTask implements Runnable {
    final SpeakerHubControlActivity activity;

    ShowViewTask(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtil.setVisibilityIfChanged(activity.progressView, View.VISIBLE);
    }
}

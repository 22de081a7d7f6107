/*
 * Ends the remote list screen by finishing the activity that owns this listener when the back
 * button is tapped.
 */
package com.brametra.mobile.ui.videosubstription;

import android.view.View;

/**
 * Title-bar back button of the remote list.
 */
class WiseRemoteBackClickListener implements View.OnClickListener {
    final WiseRemoteControlActivity activity;

    WiseRemoteBackClickListener(WiseRemoteControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

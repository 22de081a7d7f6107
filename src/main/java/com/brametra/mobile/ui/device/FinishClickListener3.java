/*
 * View click listener that closes the speaker hub screen by calling finish on its activity,
 * whichever view was clicked.
 */
package com.brametra.mobile.ui.device;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {

    final SpeakerHubControlActivity activity;

    FinishClickListener3(SpeakerHubControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

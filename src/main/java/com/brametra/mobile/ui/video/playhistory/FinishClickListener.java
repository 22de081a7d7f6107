/*
 * Click handler that closes the play-history screen by finishing its activity, whichever view was
 * clicked.
 */
package com.brametra.mobile.ui.video.playhistory;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PlayHistoryActivity activity;

    FinishClickListener(PlayHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

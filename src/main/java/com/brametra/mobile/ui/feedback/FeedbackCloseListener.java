/*
 * Finishes the owning FeedbackActivity; initViews attaches it to the title bar's left button.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Closes the HelpAndFeedbackActivity it was built with when the view is clicked.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final HelpAndFeedbackActivity activity;

    FinishClickListener(HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

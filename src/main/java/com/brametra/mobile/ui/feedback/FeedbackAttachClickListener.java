/*
 * Forwards a click on the add-attachment button to FeedbackActivity.openImagePicker, which
 * launches the gallery.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;

class FeedbackAttachClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackAttachClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImagePicker();
    }
}

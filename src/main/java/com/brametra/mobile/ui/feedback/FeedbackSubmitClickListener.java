/*
 * Validates and submits the feedback form. When validateInput fails, only its toast appears.
 * Otherwise the progress overlay is shown, and the trimmed text, attachment paths and both opt-in
 * flags go to FeedbackSubmitter with a SubmitResultHandler built around this listener.
 */
package com.brametra.mobile.ui.feedback;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean validated = activity.validateInput();
        if (!validated) {
            return;
        }
        activity.progressView.setVisibility(View.VISIBLE);
        String content = activity.feedbackEdit.getText().toString().trim();
        SubmitResultHandler handler = new SubmitResultHandler(FeedbackSubmitClickListener.this);
        FeedbackSubmitter.submit(handler, content, activity.imagePaths, activity.allowContact,activity.hasUploadLog);
    }

}

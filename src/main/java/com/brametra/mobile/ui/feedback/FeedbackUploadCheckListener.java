/*
 * Mirrors the log-upload checkbox into FeedbackActivity.hasUploadLog on every change and logs the
 * value; the submit listener passes the flag on to FeedbackSubmitter.
 */
package com.brametra.mobile.ui.feedback;

import android.widget.CompoundButton;

import org.ixvarex.env.app.log.AppLogger;

class FeedbackUploadCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeedbackActivity activity;

    FeedbackUploadCheckListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.hasUploadLog  = isChecked;
        AppLogger.info("FeedbackActivity", "onCheckedChanged() 是否允许联系沟通has_upload_log=" + activity.hasUploadLog);
    }
}

/*
 * Copies the contact checkbox state into FeedbackActivity.allowContact on every change and logs
 * it; the submit listener reads the flag when feedback is sent.
 */
package com.brametra.mobile.ui.feedback;

import android.widget.CompoundButton;

import org.ixvarex.env.app.log.AppLogger;

class FeedbackContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FeedbackActivity activity;

    FeedbackContactCheckListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.allowContact = isChecked;
        AppLogger.info("FeedbackActivity", "onCheckedChanged() 是否允许联系沟通allow_contact=" + activity.allowContact);
    }
}

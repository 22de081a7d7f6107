/*
 * Keeps the hint under the feedback box showing how many of 256 characters remain, updated on
 * every text change; the before and after hooks do nothing.
 */
package com.brametra.mobile.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        //do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        int currentLen = activity.feedbackEdit.getText().length();
        // Clamped at zero, so 250 characters give 6 and 300 give 0 rather than a negative count.
        int remainCount = currentLen > 256?0:(256-currentLen);
        activity.tipText.setText("还可以输入" + remainCount + "个字符");
    }
}

/*
 * Keeps one help row's question TextView so that reused rows skip findViewById.
 */
package com.brametra.mobile.ui.feedback;

import android.widget.TextView;

class QuestionViewHolder {

    final HelpAndFeedbackActivity activity;
    public TextView questionText; // 问题描述

    QuestionViewHolder(HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }
}

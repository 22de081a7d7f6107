/*
 * On click, builds an Intent for FeedbackActivity with the activity's hostActivity as context and
 * starts it from the help activity.
 */
package com.brametra.mobile.ui.feedback;

import android.content.Intent;
import android.view.View;

class OpenFeedbackClickListener implements View.OnClickListener {

    final HelpAndFeedbackActivity activity;

    OpenFeedbackClickListener(HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // ‘打开反馈’按钮点击事件
        final Intent intent = new Intent(activity.hostActivity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}

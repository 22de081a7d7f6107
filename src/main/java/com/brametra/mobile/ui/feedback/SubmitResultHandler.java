/*
 * Handles the result Message from FeedbackSubmitTask and closes the feedback screen whatever the
 * outcome.
 */
package com.brametra.mobile.ui.feedback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SubmitResultHandler extends Handler {

    /**
     * The owner gives access to the activity's progress view, its hostActivity and finish().
     */
    final FeedbackSubmitClickListener owner;

    SubmitResultHandler(FeedbackSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than these three are ignored and leave the screen open.
        switch (msg.what) {
            case 6001:
            case 6002:
            case 1010: {
                // Success (6001), failure (6002) and not logged in (1010) are handled alike: hide
                // progress, toast any text, then close the activity.
                owner.activity.progressView.setVisibility(View.GONE);
                // For these codes the task always puts a String in obj; empty text skips the
                // toast.
                String tips = (String) msg.obj;
                if (!TextUtils.isEmpty(tips))
                    Toast.makeText(owner.activity.hostActivity, tips, Toast.LENGTH_SHORT).show();

                owner.activity.finish();
            }
            break;
        }
    }
}

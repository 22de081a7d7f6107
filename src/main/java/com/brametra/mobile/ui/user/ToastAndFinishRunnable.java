/*
 * Runnable that hides UserInfoModifyActivity's progress layout, shows the stored message as a
 * short toast if it is non-empty, then finishes the activity.
 */
package com.brametra.mobile.ui.user;

import android.text.TextUtils;
import android.widget.Toast;

class ToastAndFinishRunnable implements Runnable {
    final UserInfoModifyActivity activity;
    final String message;

    ToastAndFinishRunnable(UserInfoModifyActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        // 8 is View.GONE.
        this.activity.progressLayout.setVisibility(8);
        // A null or empty message skips the toast, but the activity still finishes.
        if (!TextUtils.isEmpty(this.message)) {
            Toast.makeText(this.activity.hostActivity, this.message, 0).show();
        }
        this.activity.finish();
    }
}

/*
 * TimerTask that finishes UserInfoModifyActivity when it runs; java.util.Timer runs it on the
 * timer's own thread.
 */
package com.brametra.mobile.ui.user;

import java.util.TimerTask;

class FinishTimerTask extends TimerTask {
    final UserInfoModifyActivity activity;

    FinishTimerTask(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }
}

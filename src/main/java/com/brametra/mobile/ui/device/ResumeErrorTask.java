/*
 * UI-thread task for a failed resume request. It hides progress before toasting the message given
 * to ResumePlayCallback2.onError.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ResumeErrorTask implements Runnable {
    final ResumePlayCallback2 callback;
    final String msg;

    ResumeErrorTask(ResumePlayCallback2 callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.hideProgress();
        Toast.makeText(callback.activity.context, msg, Toast.LENGTH_SHORT).show();

    }
}

/*
 * UI-thread task run when a resume request starts. It toasts 继续播放 and then hides the progress
 * view.
 */
package com.brametra.mobile.ui.device;

import android.widget.Toast;

class ResumeToastTask implements Runnable {
    final ResumePlayCallback2 callback;

    ResumeToastTask(ResumePlayCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.context, "继续播放", Toast.LENGTH_SHORT).show();
        callback.activity.hideProgress();
    }
}
